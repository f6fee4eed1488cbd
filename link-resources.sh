#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in
# target/aar, puts their classes in target/classes, links their resources and the app's with
# Debian's aapt2 into target/resources.apk and R.java, and tells Robolectric where these are.
set -e
cd target
mkdir -p classes generated-sources/r test-classes/com/android/tools
overlays=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes -x 'META-INF/*'
  if [ -d "$dir/res" ]; then
    aapt2 compile --dir "$dir/res" -o "$dir-res.zip"
    overlays+=(-R "$dir-res.zip")
  fi
done
aapt2 compile --dir ../src/main/res -o app-res.zip
aapt2 link -o resources.apk -I /usr/share/android-framework-res/framework-res.apk \
  --manifest ../src/main/AndroidManifest.xml --java generated-sources/r \
  --custom-package pelrato.com.f9movies \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
  --auto-add-overlay "${overlays[@]}" -R app-res.zip
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.apk
android_custom_package=pelrato.com.f9movies
PROPS
