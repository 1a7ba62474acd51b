#!/usr/bin/env bash
# Packs res/ and the npm fonts and icons under R.java's ids; unzips the classes of $2, an AAR, for the tests.
set -euo pipefail
[ -d node_modules ] || npm ci
res=target/res
rm -rf $res && mkdir -p target && cp -r src/main/res $res
for f in node_modules/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/*.ttf \
    node_modules/@react-navigation/elements/src/assets/back-icon{,-mask}.png; do
    name=$(echo "${f%.*}" | tr 'A-Z/' 'a-z_' | tr -cd 'a-z0-9_')
    case $f in *.ttf) cp "$f" $res/raw/$name.ttf ;; *) cp "$f" $res/drawable/$name.png ;; esac
done
awk 'BEGIN { print "<resources>" } / class / { type = $5 } / = 0x/ { name = $4; if (type == "style") gsub("_", ".", name)
    print "<public type=\"" type "\" name=\"" name "\" id=\"" substr($6, 1, 10) "\"/>" } END { print "</resources>" }' \
    src/main/java/com/ralrovel/driver/R.java > $res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S $res -I "$1" -F target/driver.ap_
unzip -o -q "$2" classes.jar -d target && unzip -o -q target/classes.jar -d target/test-classes
