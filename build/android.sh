#!/usr/bin/env bash
# What the Android Gradle plugin would do for this app, run by pom.xml (no Android SDK here):
#   android.sh resources
#       unpacks the AARs that Maven copied to target/aars, makes R for the app and each library with
#       Debian's aapt, the resource apk and Robolectric's test config
#   android.sh compile MODE EXCLUDED...
#       compiles Kotlin (kotlinc 1.7 with the synthetic-views and parcelize plugins), then Java, from
#       src/main/java (less EXCLUDED, paths relative to it), stubs/java and R into target/classes.
#       MODE strict stops at the first error; MODE report compiles everything it can and reports the
#       errors of both compilers by file (target/whole-tree-errors.txt).
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
T=${TARGET:-$ROOT/target}   # output; another TARGET gives a private build (README)
# what Maven put there: aars/, kotlinc/, compile-classpath.txt (the main target/ for a TARGET of one's own)
LIB=$T; [ -f "$LIB/compile-classpath.txt" ] || LIB=$ROOT/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.fenritro.emqapp

unpack() { # unpack AAR $1 into $T/aar/<name>, its classes into $2
  local name dir
  name=$(basename "$1" .aar)
  dir=$T/aar/$name
  rm -rf "$dir"
  mkdir -p "$dir" "$2"
  unzip -qo "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
  return 0
}

resources() {
  local aar name res packages=() resdirs=()
  rm -rf "$T/aar-classes"
  for aar in "$LIB"/aars/main/*.aar; do unpack "$aar" "$T/aar-classes"; done
  for aar in "$LIB"/aars/all/*.aar; do
    [ -f "$LIB/aars/main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
  done
  mkdir -p "$T/classes"
  cp -r "$T/aar-classes/." "$T/classes/"
  for aar in "$LIB"/aars/main/*.aar; do
    name=$(basename "$aar" .aar)
    res=$T/aar/$name/res
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar/$name/AndroidManifest.xml" | head -1)")
    [ -d "$res" ] && [ -n "$(ls -A "$res")" ] || continue
    # What aapt v1 does not take from newer library resources
    find "$res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    resdirs+=(-S "$res")
  done
  rm -rf "$T/generated-sources/r"
  mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
  local assets=()
  [ -d src/main/assets ] && assets=(-A src/main/assets)
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
    "${assets[@]}" -I "$FRAMEWORK" --custom-package "$APP_PACKAGE" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
  cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
}

compile() {
  local mode=$1; shift
  local excluded=($* $(sed -n '/<app.left.out>/,/<\/app.left.out>/p' pom.xml | sed '1d;$d')) cp sources kt java status=0
  cp=$T/aar-classes:$T/kotlin-classes:$(tr ':' '\n' < "$LIB/compile-classpath.txt" | grep -v '\.aar$' | paste -sd:)
  mkdir -p "$T/build"
  sources=$T/build/sources.txt
  { find "$ROOT/src/main/java" -name '*.java' -o -name '*.kt'
    [ -d stubs/java ] && find "$ROOT/stubs/java" -name '*.java' -o -name '*.kt'
    find "$T/generated-sources/r" -name '*.java'
  } | sort > "$sources"
  for path in "${excluded[@]}"; do
    [ -n "$path" ] && grep -v -F "$ROOT/src/main/java/$path" "$sources" > "$sources.tmp" && mv "$sources.tmp" "$sources" || true
  done
  kt=$T/build/kotlin-args.txt
  java=$T/build/java-files.txt
  grep '\.java$' "$sources" > "$java" || true
  rm -rf "$T/kotlin-classes" "$T/build/kotlin.log" "$T/build/java.log"
  if grep -q '\.kt$' "$sources"; then
    { echo "-d"; echo "$T/kotlin-classes"
      echo "-jvm-target"; echo "1.8"
      echo "-no-stdlib"; echo "-no-reflect"; echo "-nowarn"
      echo "-classpath"; echo "$cp"
      echo "-Xplugin=$LIB/kotlinc/plugin-android-extensions.jar"
      echo "-Xplugin=$LIB/kotlinc/plugin-parcelize.jar"
      echo "-P"; echo "plugin:org.jetbrains.kotlin.android:package=$APP_PACKAGE"
      echo "-P"; echo "plugin:org.jetbrains.kotlin.android:variant=main;$ROOT/src/main/res"
      echo "-P"; echo "plugin:org.jetbrains.kotlin.android:features=views"
      echo "-Xskip-metadata-version-check"
      echo "-Xnullability-annotations=@android.annotation:warn"
      cat "$sources"
    } > "$kt"
    java -Xmx3g -cp "$LIB/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler "@$kt" > "$T/build/kotlin.log" 2>&1 || true
    [ "$mode" = strict ] && cat "$T/build/kotlin.log"
    if grep -qE '(^|: )error:' "$T/build/kotlin.log"; then
      status=1
      [ "$mode" = strict ] && { echo "Kotlin compilation failed"; return 1; }
    fi
    [ -d "$T/kotlin-classes" ] && cp -r "$T/kotlin-classes/." "$T/classes/"
  fi
  local lombok
  lombok=$(tr ':' '\n' < "$LIB/compile-classpath.txt" | grep '/lombok-' | head -1)
  javac -d "$T/classes" -cp "$cp" -processorpath "$lombok" -source 8 -target 8 -encoding UTF-8 \
    -nowarn -Xlint:-options -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW "@$java" > "$T/build/java.log" 2>&1 \
    || status=1
  [ "$mode" = strict ] && cat "$T/build/java.log"
  if [ "$mode" = report ]; then
    { echo "== Kotlin errors by file"
      grep ': error:' "$T/build/kotlin.log" | sed -E 's#^([^:]*):.*#\1#' | sed "s#$ROOT/##" | sort | uniq -c | sort -rn || true
      echo "== Java errors by file"
      grep ': error:' "$T/build/java.log" | sed -E 's#^([^:]*):.*#\1#' | sed "s#$ROOT/##" | sort | uniq -c | sort -rn || true
      echo "== Kotlin errors"
      grep -E '(^|: )error:' "$T/build/kotlin.log" | sed "s#$ROOT/##" || true
      echo "== Java errors"
      grep -A2 ': error:' "$T/build/java.log" | sed "s#$ROOT/##" || true
    } > "$T/whole-tree-errors.txt"
    echo "Whole tree: $(grep -cE '(^|: )error:' "$T/build/kotlin.log" || true) Kotlin and $(grep -c ': error:' "$T/build/java.log" || true) Java errors; by file: $T/whole-tree-errors.txt"
    return 0
  fi
  return $status
}

"$@"
