#!/bin/bash
# Run by Maven in generate-sources: stages the sources that are in the build (src/main/java and
# stubs/, less build-excludes.txt), unpacks the AndroidX AARs (classes into target/classes, res/ for
# aapt) and compiles all resources and assets into R.java and a resource APK for Robolectric.
set -e
T=target

# Sources: src/main/java and stubs/ less the paths listed in build-excludes.txt (first word of each line).
rm -rf $T/src-main; mkdir -p $T/src-main
cp -r src/main/java/. $T/src-main/
[ -d stubs ] && cp -r stubs/. $T/src-main/
grep -v '^\s*\(#\|$\)' build-excludes.txt | awk '{print $1}' | while read -r p; do rm -rf "$T/src-main/$p"; done
find $T/src-main -type f ! -name '*.kt' ! -name '*.java' -delete

# AARs.
R=$T/aarres; rm -rf $R; mkdir -p $R $T/classes $T/generated-sources/r
S=""; P=""
for f in $T/aar/*.aar; do
  n=$(basename $f .aar); d=$T/aar/$n; rm -rf $d; mkdir -p $d; unzip -q -o $f -d $d
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes -x 'META-INF/*' && { unzip -q -o $d/classes.jar 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true; }
  [ -d $d/res ] || continue
  cp -r $d/res $R/$n
  # aapt 1 knows neither <id name=".."/> nor a format on an android: attr inside a styleable.
  find $R/$n -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[a-z|]*" name="(android:[^"]*)"\s*/>#<attr name="\1"/>#g' {} +
  S="$S -S $R/$n"; P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ --extra-packages ${P#:}:ai.tc.core
