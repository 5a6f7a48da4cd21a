#!/usr/bin/env bash
# Puts the unpacked AARs to work for a plain Maven build (run by exec-maven-plugin in
# generate-sources, after maven-dependency-plugin has copied them to target/aar):
#  - copies src/main/java to target/src, less the files that README.md lists as left out;
#  - puts each AAR's classes on the class path (target/classes, test AARs in target/test-classes);
#  - links the app's and the AARs' resources with Debian's aapt into target/resources.ap_ and
#    writes R.java for every library package (the app's own R classes are committed);
#  - tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/src $T/classes $T/test-classes $T/generated-sources/r $T/aar-res

# 1. Sources, less the files left out of the build (README.md, section "Left out of the build").
sed -n '/^<!-- excluded:start -->/,/^<!-- excluded:end -->/p' README.md \
  | grep -oE '^- `[^`]+`' | sed -E 's/^- `(.*)`/\1/' > $T/excluded.txt || true
rm -rf $T/src && mkdir -p $T/src
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||') \
  | grep -vxF -f $T/excluded.txt | while read -r f; do
      mkdir -p "$T/src/$(dirname "$f")"; cp "src/main/java/$f" "$T/src/$f"; done

# 2. Classes of the AARs.
for a in $T/aar/*/*.aar; do
  [ -d "${a%.aar}" ] || unzip -qo "$a" -d "${a%.aar}"
done
for kind in main test; do
  dest=$T/classes; [ $kind = test ] && dest=$T/test-classes
  for d in $T/aar/$kind/*/; do
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $dest
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $dest; done
  done
done

# 3. Resources: aapt 1 needs two edits on AAR resources (API 31 attribute lStar, <id> form).
resargs=(); pkgs=()
for d in $T/aar/main/*/; do
  n=$(basename "$d")
  pkg=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | sed -E 's/package="(.*)"/\1/')
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    rm -rf "$T/aar-res/$n" && cp -r "$d/res" "$T/aar-res/$n"
    find "$T/aar-res/$n" -name '*.xml' -print0 | xargs -0 sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr name="android:lStar"[^>]*\/>/d' \
      -e '/<item name="android:lStar">[^<]*<\/item>/d' \
      -e 's# android:lStar="[^"]*"##g'
    resargs+=(-S "$T/aar-res/$n")
  fi
done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${resargs[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# The app's own R classes are in src/main/java with their fixed ids: drop aapt's copies.
(cd src/main/java && find . -name R.java) | while read -r r; do rm -f "$T/generated-sources/r/$r"; done

# 4. Robolectric finds the app through this file on the test class path.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.belbeno.belbeno
EOF
