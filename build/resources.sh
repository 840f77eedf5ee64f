#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that maven-dependency-plugin copied, puts
# their classes on the class paths, links the resources with Debian's aapt into R.java and
# target/resources.ap_, and tells Robolectric where they are.
set -e
cd target
unpack() { # $1: folder of .aar files, $2: classes folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    dir="${aar%.aar}"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2"; fi
  done
}
unpack aars/main classes
unpack aars/test test-classes
res=()
for dir in aars/main/*/res; do res+=(-S "$dir"); done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay \
  --extra-packages com.rey.material:android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview:android.support.compat \
  -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S ../src/main/res "${res[@]}" -J generated-sources/r -F resources.ap_
mkdir -p test-classes/com/android/tools
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$(cd ../src/main && pwd)/AndroidManifest.xml
android_merged_assets=$PWD/assets
android_custom_package=com.velrevan.indianflagfaceeditor
PROPS
