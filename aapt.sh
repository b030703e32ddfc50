#!/bin/bash
# Run by Maven: the AARs' classes and every R into target/classes, and the resource apk and config for Robolectric.
set -e
cd target
mkdir -p aarx classes generated-sources/r
res= pkgs=
for aar in dependency/*.aar; do
  d=aarx/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d classes
  if [ -d "$d/res" ]; then
    grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/'
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" -J generated-sources/r -F resources.ap_
javac -d classes $(find generated-sources/r -name R.java)
mkdir -p test-classes/com/android/tools
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.quanotia.bloodforme
EOF
