#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs that it copied to target/aar and target/test-aar,
# mends their resources for Debian's aapt v1, puts their classes on the class paths, makes R and the
# resources apk with aapt, and tells Robolectric where the app is.
set -e
cd "$(dirname "$0")"
T=$PWD/target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/aapt
for a in $T/aar/*.aar $T/test-aar/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; unzip -qo $a -d $d
  if [ -d $d/res ]; then
    find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    find $d/res -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    rm -rf $d/res/*-v3?
  fi
  case $a in */test-aar/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out; done
done
libs="material appcompat appcompat-resources fragment coordinatorlayout constraintlayout cardview drawerlayout
  recyclerview viewpager2 transition lifecycle-runtime lifecycle-viewmodel savedstate core"
res=""; pkgs=""
for l in $libs; do
  res="$res -S $T/aar/$l/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$l/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res -A src/main/assets \
  --extra-packages ${pkgs#:} -J $T/generated-sources/aapt -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n' \
  $PWD/src/main/AndroidManifest.xml $T/resources.ap_ $PWD/src/main/assets \
  > $T/test-classes/com/android/tools/test_config.properties
