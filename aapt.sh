#!/bin/bash
# Compiles src/main/res with the unpacked AARs' resources into the resource apk for Robolectric, keeping the ids
# of the first commit's R.java (aapt2 --stable-ids), and writes R for the libraries' packages and BuildConfig.
set -e
PKG=com.briberen.coldchain
T=target; G=$T/generated-sources/r; C=$T/aapt; mkdir -p $G $C $T/classes $T/test-classes/com/android/tools
L=(); P=(); A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
for a in $T/aars/*.aar; do
  d=${a%.aar}; n=$(basename $d); mkdir -p $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar 2>/dev/null || true)
  [ -d $d/assets ] && A+=(-A $d/assets)
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then aapt2 compile --dir $d/res -o $C/$n.zip; L+=(-R $C/$n.zip); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$p" ] && P+=($p)
done
# Stub packages whose code reads its own R (stubs/*/res)
for r in stubs/res/*/; do [ -d "$r" ] || continue
  p=$(basename $r); aapt2 compile --dir $r -o $C/stub-$p.zip; L+=(-R $C/stub-$p.zip); P+=($p)
done
awk -v pkg=$PKG '/public static final class/{t=$5} t!="styleable" && /public static int [A-Za-z0-9_]+ = [0-9]+;/{n=$4; v=$6; sub(";","",v); if(t=="style") gsub("_",".",n); printf "%s:%s/%s = 0x%08x\n", pkg, t, n, v}' src/main/java/com/briberen/coldchain/R.java > $C/ids.txt
aapt2 compile --dir src/main/res -o $C/app.zip
extra=$(IFS=:; echo "${P[*]}")
aapt2 link -o $T/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --java $G --extra-packages $extra --auto-add-overlay --stable-ids $C/ids.txt "${A[@]}" "${L[@]}" $C/app.zip
rm -f $G/com/briberen/coldchain/R.java
vc=$(sed -n 's/.*android:versionCode="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
vn=$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
cat > $G/com/briberen/coldchain/BuildConfig.java <<J
package $PKG;
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "$PKG";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = $vc;
  public static final String VERSION_NAME = "$vn";
}
J
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$PKG
P
