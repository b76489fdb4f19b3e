#!/usr/bin/env bash
# Run by Maven (generate-resources), after target/aars.txt lists the AAR dependencies: puts their
# classes on the classpath, compiles the resources with aapt, compiles the AARs' R classes, checks
# every id of src/main/res against the hand-written io/fenteno/R.java, and tells Robolectric where
# the resources are.
set -euo pipefail
t=target
rm -rf $t/aar $t/gen && mkdir -p $t/aar $t/gen $t/classes $t/test-classes/com/android/tools
res=(-S src/main/res) pkgs=()
IFS=: read -ra aars < $t/aars.txt || true  # no newline at its end
for aar in "${aars[@]}"; do
  d=$t/aar/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d $t/classes; fi
  done
  # React Native's resources need AppCompat, and its R is not used.
  [[ $aar == */react-native-* ]] && continue
  if [ -d "$d/res" ] && [ -f "$d/R.txt" ]; then
    # aapt v1 reads no <id name=…/> (aapt2's form).
    grep -rl '<id name=' "$d/res" | xargs -r sed -i 's|<id name=\("[^"]*"\)\s*/>|<item type="id" name=\1/>|g' || true
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -F $t/resources.ap_ -J $t/gen

# Each of our resources must have the number R.java gives it.
ours=$(cat src/main/res/*/*.xml | grep -o '@+id/[A-Za-z_]*\|name="[A-Za-z_]*"' | sed 's/^@+id.//; s/^name="//; s/"$//' | sort -u)
for name in $ours; do
  given=$(grep -o "int $name = [0-9]*" src/main/java/io/fenteno/R.java | grep -o '[0-9]*$' || true)
  made=$(grep -o "int $name=0x[0-9a-f]*" $t/gen/io/fenteno/R.java | grep -o '0x.*' || true)
  [ -n "$made" ] || continue
  if [ -z "$given" ] || [ $((made)) -ne "$given" ]; then
    echo "resource $name: aapt gave $made, R.java says ${given:-nothing}" >&2; exit 1
  fi
done
# R.java stays the R that compiles.
rm $t/gen/io/fenteno/R.java
javac -nowarn -d $t/classes $(find $t/gen -name R.java)

cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=io.fenteno
EOF
