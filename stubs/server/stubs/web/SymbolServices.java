/*
 * Part of the stand-in web services in stubs/ (written for this project, not the app's code):
 * the symbol-info service. Its instrument categories and symbol mappings are built from the
 * instruments that the trading-server replacement offers, with the category rules of
 * stubs/data/categories.txt and the names of stubs/data/symbols.txt; each category icon is a
 * plain solid square drawn here.
 */
package stubs.web;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

final class SymbolServices {

    private final TradingBackend trading;
    private final String iconBase;
    private final List<String[]> categories;
    private final Map<String, String[]> names = new HashMap<>();

    SymbolServices(TradingBackend trading, Path dataDir, String baseUrl) {
        this.trading = trading;
        this.iconBase = baseUrl + "CAS/icons/";
        this.categories = WebServices.rows(dataDir.resolve("categories.txt"));
        for (String[] row : WebServices.rows(dataDir.resolve("symbols.txt"))) {
            names.put(row[0], row);
        }
    }

    /** .../data?type=cat|alt&lc=..&app=.., and icons/ID.png|jpg. */
    void handle(Request request) throws IOException {
        request.requireMethod("GET");
        if (request.path.startsWith("icons/")) {
            icon(request, request.path.substring("icons/".length()));
        } else if (request.path.equals("data") || request.path.endsWith("/data")) {
            String type = request.required("type");
            if (type.equals("cat")) {
                request.json(200, Map.of("version", 1, "categories", categories()));
            } else if (type.equals("alt")) {
                request.json(200, Map.of("symbols", mappings()));
            } else {
                throw new Request.Failure(400, "type must be cat or alt");
            }
        } else {
            throw new Request.Failure(404, "no such call: " + request.path);
        }
    }

    /**
     * Static leaf categories take each instrument that their patterns match and no earlier static
     * leaf took; dynamic ones take every match. Empty leaves, and parents left with no child, are
     * left out.
     */
    private List<Map<String, Object>> categories() {
        List<String> instruments = trading.instrumentSymbols();
        Set<String> taken = new HashSet<>();
        Map<String, List<String>> symbolsOf = new HashMap<>();
        for (String[] row : categories) {
            if (row[5].isBlank()) {
                continue;
            }
            List<String> symbols = new ArrayList<>();
            for (String symbol : instruments) {
                boolean isStatic = row[2].equals("static");
                if (matches(row[5], symbol) && !(isStatic && taken.contains(symbol))) {
                    symbols.add(symbol);
                    if (isStatic) {
                        taken.add(symbol);
                    }
                }
            }
            symbolsOf.put(row[0], symbols);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] row : categories) {
            boolean keep = row[5].isBlank()
                    ? categories.stream().anyMatch(c -> c[1].equals(row[0]) && !symbolsOf.get(c[0]).isEmpty())
                    : !symbolsOf.get(row[0]).isEmpty();
            if (!keep) {
                continue;
            }
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("id", row[0]);
            category.put("parent", row[1]);
            category.put("name", row[4]);
            category.put("categoryType", row[2]);
            category.put("order", Integer.parseInt(row[3]));
            if (!row[5].isBlank()) {
                // A parent has no symbols of its own; the app hides a category whose symbol list it gets but can't fill.
                category.put("symbols", symbolsOf.get(row[0]));
            }
            Map<String, Object> icon = new LinkedHashMap<>();
            icon.put("v", 1);
            icon.put("png", iconBase + row[0] + ".png");
            icon.put("jpg", iconBase + row[0] + ".jpg");
            category.put("icon", icon);
            list.add(category);
        }
        return list;
    }

    /** Space-separated patterns where "*" stands for any text and "?" for one character. */
    private static boolean matches(String patterns, String symbol) {
        for (String glob : patterns.trim().split("\\s+")) {
            String regex = Pattern.quote(glob).replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q");
            if (symbol.matches(regex)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One mapping per instrument: "AAA/BBB" is described from the two currency names and has
     * "AAABBB" as an alternative name; other symbols take their row in symbols.txt.
     */
    private List<Map<String, Object>> mappings() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String symbol : trading.instrumentSymbols()) {
            Map<String, Object> mapping = new LinkedHashMap<>();
            mapping.put("name", symbol);
            String[] row = names.get(symbol);
            String[] pair = symbol.split("/");
            List<String> alts = new ArrayList<>();
            String desc = null;
            if (row != null) {
                desc = row[1];
                if (row.length > 3 && !row[3].isBlank()) {
                    alts.addAll(Arrays.asList(row[3].split(",")));
                }
            } else if (pair.length == 2 && names.containsKey(pair[0]) && names.containsKey(pair[1])) {
                desc = names.get(pair[0])[1] + " vs " + names.get(pair[1])[1];
                alts.add(pair[0] + pair[1]);
            }
            mapping.put("displayName", row != null && row.length > 2 && !row[2].isBlank() ? row[2] : symbol);
            mapping.put("desc", desc);
            mapping.put("alts", alts);
            list.add(mapping);
        }
        return list;
    }

    /** A solid square in a colour of its own for each category id. */
    private void icon(Request request, String file) throws IOException {
        int dot = file.lastIndexOf('.');
        String id = dot < 0 ? file : file.substring(0, dot);
        String format = dot < 0 ? "" : file.substring(dot + 1);
        if (!format.equals("png") && !format.equals("jpg")
                || categories.stream().noneMatch(row -> row[0].equals(id))) {
            throw new Request.Failure(404, "no such icon: " + file);
        }
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id.hashCode() * 0.17f) % 1f, 0.6f, 0.75f);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format.equals("png") ? "png" : "jpeg", out);
        request.send(200, format.equals("png") ? "image/png" : "image/jpeg", out.toByteArray());
    }
}
