/*
 * Rewrites double-quoted src and href values that start with / or \ so they begin with basePath
 * plus one slash. For example, src="/a.png" with basePath /opt/site becomes src="/opt/site/a.png".
 */
package com.velvotra;

public final class O2GHtmlContentUtils {
    public static String replaceRelativePathWithAbsolute(String html, String basePath) {
        char lastChar = basePath.charAt(basePath.length() - 1);
        String path;
        if ((lastChar == '\\') || (lastChar == '/')) {
            path = basePath;
        } else {
            path = basePath + "/";
        }

        return html.replaceAll("((?:src|href)=\")[/\\\\](.*?\")", "$1" + java.util.regex.Matcher.quoteReplacement(path) + "$2");
    }
}
