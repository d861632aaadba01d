#!/usr/bin/env bash
# Builds the plug-in and the server stand-in of stubs/, lays out an Eclipse runtime from Maven
# Central bundles under target/eclipse and starts the client in it. Arguments go to the launcher.
set -eu
cd "$(dirname "$0")"
R=target/eclipse P=target/eclipse/plugins
mvn -q -B package -DskipTests
rm -rf $R && mkdir -p $P $R/configuration target/stub-classes
mvn -q -B dependency:copy-dependencies -DincludeScope=runtime -DoutputDirectory=$P
mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
cp target/de.vw.exam.client.execution.ui-1.0.0.jar $P/
javac -nowarn -d target/stub-classes -cp "target/classes:$(cat target/classpath.txt)" \
  $(find stubs/src/main/java -name '*.java')
jar cfm $P/de.vw.exam.stub-1.0.0.jar stubs/META-INF/MANIFEST.MF -C target/stub-classes . -C stubs/src/main/resources .

# Bundles the jars as one OSGi bundle exporting all their packages: name, version, imports, jars.
repack() {
  local d=target/repack/$1; rm -rf "$d" && mkdir -p "$d"
  for j in "${@:4}"; do unzip -qo "$j" -d "$d" -x 'META-INF/*' || true; rm "$j"; done
  local exports=$(cd "$d" && find . -name '*.class' -printf '%h\n' | sort -u | sed 's|^\./||;s|/|.|g;s|$|;version="'$2'"|' | paste -sd,)
  printf 'Manifest-Version: 1.0\nBundle-ManifestVersion: 2\nBundle-SymbolicName: %s\nBundle-Version: %s\nExport-Package: %s\nImport-Package: %s\nDynamicImport-Package: *\n' \
    "$1" "$2" "$exports" "$3" | awk '{ print substr($0, 1, 70); for (i = 71; i <= length($0); i += 69) print " " substr($0, i, 69) }' > "$d.mf"
  jar cfm $P/$1-$2.jar "$d.mf" -C "$d" .
}
repack org.apache.batik.css 1.17.0 'org.w3c.css.sac;version="[1.3,2)"' $P/batik-{css,util,i18n,constants,shared-resources}-1.17.jar
repack org.apache.commons.jxpath 1.3.0 'javax.xml.parsers' $P/commons-jxpath-1.3.jar

bundles=$(cd $P && for j in *.jar; do
  case $j in org.eclipse.osgi-*|org.eclipse.equinox.launcher-*|org.apache.felix.scr-*|org.eclipse.equinox.common-*|\
    org.eclipse.equinox.event-*|org.eclipse.core.runtime-*) continue;; esac
  unzip -p "$j" META-INF/MANIFEST.MF 2>/dev/null | grep -q Bundle-SymbolicName || continue
  case $j in de.vw.exam.stub-*) echo "reference:file:$j@start";; *) echo "reference:file:$j";; esac
done | paste -sd,)
cat > $R/configuration/config.ini <<INI
osgi.framework=file:plugins/$(cd $P && ls org.eclipse.osgi-*.jar)
osgi.bundles=reference:file:$(cd $P && ls org.apache.felix.scr-*.jar)@2:start,reference:file:$(cd $P && ls org.eclipse.equinox.common-*.jar)@2:start,reference:file:$(cd $P && ls org.eclipse.equinox.event-*.jar)@2:start,reference:file:$(cd $P && ls org.eclipse.core.runtime-*.jar)@start,$bundles
osgi.bundles.defaultStartLevel=4
eclipse.application=de.vw.exam.client.execution.ui.application
INI
exec java -jar $P/org.eclipse.equinox.launcher-*.jar -configuration $R/configuration -data target/workspace -clearPersistedState -consoleLog "$@"
