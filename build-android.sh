#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied, puts
# their classes in target/classes (test-only ones in target/test-classes) and links the
# resources with Debian's aapt2, which writes R for the app and for every AAR.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/res-flat" "$T/lstar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/res-flat" "$T/lstar/res/values" "$T/generated-sources/r" "$T/classes" "$T/test-classes"

# framework-res.apk is API 29 and lacks android:attr/lStar, which androidx core uses: a tiny
# framework package holds it.
echo '<manifest package="android"/>' > "$T/lstar/AndroidManifest.xml"
cat > "$T/lstar/res/values/public.xml" <<'EOF'
<resources>
    <attr name="lStar" format="float"/>
    <public type="attr" name="lStar" id="0x01010647"/>
</resources>
EOF
aapt package -f -x -M "$T/lstar/AndroidManifest.xml" -S "$T/lstar/res" -F "$T/lstar.apk"

unpack() { # aar, folder for its classes
    local dir="$T/aar/$(basename "$1" .aar)"
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    return 0
}

libraries=()
packages=()
for aar in "$T"/aars/main/*.aar; do
    unpack "$aar" "$T/classes"
    dir="$T/aar/$(basename "$aar" .aar)"
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$T/res-flat/$(basename "$aar" .aar).zip"
        libraries+=(-R "$T/res-flat/$(basename "$aar" .aar).zip")
    fi
done
for aar in "$T"/aars/test/*.aar; do
    [ -f "$aar" ] && unpack "$aar" "$T/test-classes"
done

aapt2 compile --dir src/main/res -o "$T/res-flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$FRAMEWORK" -I "$T/lstar.apk" --manifest src/main/AndroidManifest.xml \
    --auto-add-overlay "${libraries[@]}" -R "$T/res-flat/app.zip" \
    --stable-ids src/main/stable-ids.txt \
    --java "$T/generated-sources/r" --extra-packages "$extra" -o "$T/dradatro.ap_"
