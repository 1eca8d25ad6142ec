#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): puts the AARs' classes on the class
# path, makes R and the resources apk with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
base=$(cd "$1" && pwd)
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar"

# 1. AAR classes: main ones into target/classes, test-only ones into target/test-classes
unpack() { # aar dest
    local aar=$1 dest=$2 dir=$t/aar/$(basename "$1" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir.tmp" && unzip -q -o "$aar" -d "$dir.tmp" && mv "$dir.tmp" "$dir"
        [ -d "$dir/res" ] && perl "$base/build/aapt1-patch.pl" "$dir/res"
    fi
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$dest" -x 'META-INF/*' > /dev/null
    done
    true
}
IFS=":" read -r -a main_aars < "$t/aars-main.txt" || true
IFS=":" read -r -a test_aars < "$t/aars-test.txt" || true
for a in "${main_aars[@]}"; do unpack "$a" "$t/classes"; done
for a in "${test_aars[@]}"; do
    case ":$(cat "$t/aars-main.txt"):" in *":$a:"*) ;; *) unpack "$a" "$t/test-classes" ;; esac
done

# 2. R classes and resources apk: the app's res first, then each AAR's res in resolution order
res_args=(-S "$base/src/main/res")
pkgs=()
for a in "${main_aars[@]}"; do
    dir=$t/aar/$(basename "$a" .aar)
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=':'; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
    "${res_args[@]}" "${assets[@]}" -I "$fw" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$extra"

# 3. Robolectric's test config
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=$pkg
EOF
