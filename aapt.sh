#!/usr/bin/env bash
# Run by Maven (generate-sources) with the path of every AAR dependency. Puts each AAR's classes
# into target/classes and runs Debian's aapt once over src/main/res and every AAR's res: the R
# classes go to target/generated-sources/r, the resources and assets to target/resources.ap_.
set -e
t=target
rm -rf $t/aar $t/pin $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/pin/values $t/generated-sources/r
res=(-S src/main/res -S $t/pin)
pkgs=()
for aar in "$@"; do
    d=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
    [ -d "$d/res" ] || continue
    # What aapt v1 rejects: <id name=...>, format= on android: attrs and forward "@id/" references.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
    res+=(-S "$d/res")
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
    if [ -s "$d/R.txt" ] && [ "$p" != androidx.cardview ]; then pkgs+=("$p"); fi
done
# src/main/java/androidx/cardview/R.java holds fixed ids: pin them with public.xml. aapt v1 then
# needs a pinned type id for every other type too, each given by one item of its own.
{
    echo '<resources>'
    awk '/static final class/ { type = $5 }
         type != "styleable" && /static final int/ {
             name = $5; if (type == "style") gsub("_", ".", name)
             printf "<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, $7 + 0 }' \
        src/main/java/androidx/cardview/R.java
    for pin in anim:02 animator:03 array:05 bool:08 drawable:09 id:0a integer:0b interpolator:0c \
               layout:0d menu:0e plurals:0f string:10 xml:11; do
        echo "<item type=\"${pin%:*}\" name=\"pinned_type\">@null</item>"
        echo "<public type=\"${pin%:*}\" name=\"pinned_type\" id=\"0x7f${pin#*:}0000\"/>"
    done
    echo '</resources>'
} > $t/pin/values/public.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
