// Android build step for Maven. Runs in generate-sources (gmavenplus-plugin "execute", which
// makes Maven resolve the dependencies first). It
//  1. unpacks every resolved AAR under target/aar/ and points that Maven artifact at its
//     classes.jar, with a handler that says "on the class path": the compile, test-compile and
//     surefire class paths then contain it, in its own scope, like any jar;
//  2. rewrites the AARs' res/ (and a copy of src/main/res) where aapt 1 cannot read what
//     aapt2 accepts, then runs aapt: R.java of the app, target/aapt/R.txt and the resource
//     apk target/aapt/resources.ap_;
//  3. writes an R class per library package from that library's R.txt with the linked ids;
//  4. writes com/android/tools/test_config.properties for Robolectric into target/test-classes;
//  5. copies src/main/java and stubs/ less the pom's left-out paths (build.leftOut, Ant patterns, one a
//     line) to target/build-src, which kotlinc and javac compile (kotlin-maven-plugin has no excludes);
//     src/test/java likewise to target/build-test-src.
// Properties (pom or -D): android.aapt, android.frameworkRes, android.manifest, android.res,
// android.assets, build.leftOut.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.plugin.MojoFailureException
import groovy.io.FileType
import java.util.zip.ZipFile

final String STAMP_VERSION = '3'   // bump when the unpack or res-fixing steps change
def p = { String k, String d -> (session.userProperties.getProperty(k) ?: project.properties.getProperty(k) ?: d) }
File base = project.basedir
File build = new File(project.build.directory)
File aarRoot = new File(build, 'aar')
File genDir = new File(build, 'generated-sources/aapt')
File aaptOut = new File(build, 'aapt')
File manifest = new File(base, p('android.manifest', 'src/main/AndroidManifest.xml'))
File appRes = new File(base, p('android.res', 'src/main/res'))
File assets = new File(base, p('android.assets', 'src/main/assets'))
String aapt = p('android.aapt', 'aapt')
File frameworkRes = new File(p('android.frameworkRes', '/usr/share/android-framework-res/framework-res.apk'))
String appPackage = (manifest.getText('UTF-8') =~ /package\s*=\s*"([^"]+)"/)[0][1]
aaptOut.mkdirs(); genDir.mkdirs()

def run = { List cmd, File outFile = null ->
    def pb = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true)
    if (outFile) pb.redirectOutput(outFile)
    def proc = pb.start()
    String out = outFile ? '' : proc.inputStream.getText('UTF-8')
    int rc = proc.waitFor()
    [rc, out]
}
if (!frameworkRes.isFile()) throw new MojoFailureException("android: ${frameworkRes} missing (apt-get install android-framework-res)")

// What the framework-res given to aapt -I knows: its API level and its attribute names.
File fwInfo = new File(aaptOut, 'framework-attrs.txt')
String fwKey = frameworkRes.path + ':' + frameworkRes.lastModified()
if (!fwInfo.isFile() || fwInfo.readLines()[0] != fwKey) {
    def (rc1, badging) = run([aapt, 'dump', 'badging', frameworkRes])
    if (rc1 != 0) throw new MojoFailureException("android: '${aapt} dump badging' failed (apt-get install aapt?):\n${badging}")
    File dump = new File(aaptOut, 'framework-res.dump')
    run([aapt, 'dump', 'resources', frameworkRes], dump)
    def attrs = new TreeSet()
    dump.eachLine { (it =~ /spec resource 0x\w+ android:attr\/(\w+)/).each { m -> attrs << m[1] } }
    dump.delete()
    fwInfo.text = ([fwKey, (badging =~ /sdkVersion:'(\d+)'/)[0][1]] + attrs.toList()).join('\n') + '\n'
}
def fwLines = fwInfo.readLines()
int maxApi = fwLines[1] as int
Set<String> fwAttrs = fwLines.drop(2) as Set

// ---- 1. AARs -> classes.jar on the class path -------------------------------------------
def onClasspath = new DefaultArtifactHandler('aar')
onClasspath.extension = 'jar'
onClasspath.language = 'java'
onClasspath.addedToClasspath = true

def libs = []
def extraJars = []
def fresh = []
// project.artifacts holds every resolved artifact (this mojo asks for test scope); the later
// mojos get the same Artifact objects, so the two changes below stick for the whole build.
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File aar = a.file
    File dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.baseVersion}")
    File stamp = new File(dir, '.unpacked')
    String key = aar.path + ':' + aar.lastModified() + ':' + STAMP_VERSION + ':' + fwKey
    if (!stamp.isFile() || stamp.text != key) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(aar).withCloseable { z ->
            z.entries().each { e ->
                String n = e.name
                if (e.directory) return
                if (n == 'classes.jar' || n == 'AndroidManifest.xml' || n == 'R.txt' ||
                        n.startsWith('res/') || n.startsWith('libs/') || n.startsWith('assets/')) {
                    File f = new File(dir, n); f.parentFile.mkdirs()
                    f.withOutputStream { os -> os << z.getInputStream(e) }
                }
            }
        }
        if (!new File(dir, 'classes.jar').isFile()) {   // resource-only AAR: give it an empty jar
            new java.util.jar.JarOutputStream(new FileOutputStream(new File(dir, 'classes.jar'))).close()
        }
        def macros = new Properties()     // aapt2-only <macro> values, kept for step 2
        File values = new File(dir, 'res/values/values.xml')
        if (values.isFile()) (values.getText('UTF-8') =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { macros[it[1]] = it[2].trim() }
        new File(dir, 'macros.properties').withOutputStream { macros.store(it, null) }
        fresh << [dir: dir, stamp: stamp, key: key]
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = onClasspath
    File libsDir = new File(dir, 'libs')
    if (libsDir.isDirectory()) libsDir.eachFileMatch(~/.*\.jar/) { extraJars << [a, it] }
    String pkg = (new File(dir, 'AndroidManifest.xml').getText('UTF-8') =~ /package\s*=\s*"([^"]+)"/)[0][1]
    libs << [artifact: a, dir: dir, pkg: pkg, res: new File(dir, 'res'), rtxt: new File(dir, 'R.txt')]
}
if (extraJars) {   // an AAR's libs/*.jar become extra artifacts in the AAR's scope
    def resolved = new LinkedHashSet(project.artifacts)
    extraJars.each { a, jar ->
        def x = new org.apache.maven.artifact.DefaultArtifact(a.groupId, a.artifactId + '-libs-' + (jar.name - '.jar'),
                a.version, a.scope, 'jar', null, onClasspath)
        x.file = jar; resolved << x
    }
    project.resolvedArtifacts = resolved
}

// ---- 2. res for aapt 1 ------------------------------------------------------------------
def macros = [:]
libs.each { l -> File f = new File(l.dir, 'macros.properties'); if (f.isFile()) { def pr = new Properties(); f.withInputStream { pr.load(it) }; macros.putAll(pr) } }
def expand
expand = { String t -> t.replaceAll(/@macro\/(\w+)/) { all, n -> macros.containsKey(n) ? expand(macros[n]) : all } }
def dropped = new TreeSet()
def unknownAndroidAttr = { String n -> if (fwAttrs.contains(n)) return false; dropped << n; true }
def newerThanFramework = { File d -> def m = d.name =~ /-v(\d+)(-|$)/; m.find() && (m.group(1) as int) > maxApi }
// Returns the fixed text of one res XML file (dirName: its folder, e.g. values-v21, layout).
def fixXml = { String dirName, String t ->
    if (t.contains('@macro/')) t = expand(t)                                   // aapt2 <macro>
    t = t.replaceAll(/\s+android:(\w+)="[^"]*"/) { all, n -> unknownAndroidAttr(n) ? '' : all }
    if (dirName.startsWith('values')) {
        t = t.replaceAll(/(?s)<macro name="[^"]+">[^<]*<\/macro>\s*/, '')
        t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')  // aapt2 <id/>
        t = t.replaceAll(/<dimen name="([^"]+)">([-\d.]+%p?)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
        t = t.replaceAll(/(?s)<item name="android:(\w+)"[^>]*>.*?<\/item>/) { all, n -> unknownAndroidAttr(n) ? '' : all }
        t = t.replaceAll(/(?s)<declare-styleable\b.*?<\/declare-styleable>/) { String block ->
            def seen = [] as Set
            block.replaceAll(/<attr\b[^>]*?name="([^"]+)"[^>]*?\/>/) { String all, String n ->
                if (!seen.add(n)) return ''                                     // aapt2 allows an attr twice
                if (n.startsWith('android:')) {
                    if (unknownAndroidAttr(n.substring(8))) return ''            // newer than framework-res
                    return all.replaceAll(/\s+format="[^"]*"/, '')             // no re-typing android attrs
                }
                all
            }
        }
    } else if (dirName.startsWith('layout') || dirName.startsWith('xml')) {
        t = t.replaceAll(/"@id\//, '"@+id/')                                   // forward references
    }
    t
}
def fixResTree = { File from, File to ->   // to == from: in place
    from.eachDir { File d ->
        if (newerThanFramework(d)) { if (to == from) d.deleteDir(); return }
        d.eachFile(FileType.FILES) { File f ->
            File out = new File(new File(to, d.name), f.name); out.parentFile.mkdirs()
            if (f.name.endsWith('.xml')) {
                String t = f.getText('UTF-8'), fixed = fixXml(d.name, t)
                if (to != from || fixed != t) out.setText(fixed, 'UTF-8')
            } else if (to != from) {
                out.bytes = f.bytes
            }
        }
    }
}
fresh.each { fr ->
    File res = new File(fr.dir, 'res')
    if (res.isDirectory()) fixResTree(res, res)
    fr.stamp.text = fr.key
}
File appResFixed = new File(aaptOut, 'app-res')
appResFixed.deleteDir()
dropped.clear()
if (appRes.isDirectory()) {
    appResFixed.mkdirs(); fixResTree(appRes, appResFixed)
    appRes.eachDir { if (newerThanFramework(it)) log.warn("android: ${it} is newer than framework-res (API ${maxApi}) and is left out") }
    if (dropped) log.warn("android: attributes unknown to framework-res (API ${maxApi}) dropped from ${appRes}: android:" + dropped.join(', android:'))
}
log.info("android: ${libs.size()} AARs in ${aarRoot} (${fresh.size()} unpacked now), classes.jar of each on the class path")

// ---- 2b. aapt ---------------------------------------------------------------------------
File apk = new File(aaptOut, 'resources.ap_')
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', frameworkRes.path, '-J', genDir.path,
           '--output-text-symbols', aaptOut.path, '-F', apk.path]
if (appResFixed.isDirectory()) cmd += ['-S', appResFixed.path]
libs.each { if (it.res.isDirectory()) cmd += ['-S', it.res.path] }   // the first -S wins on duplicates
if (assets.isDirectory()) cmd += ['-A', assets.path]
new File(aaptOut, 'aapt-command.txt').text = cmd.collect { it.toString() }.inject('') { acc, a ->
    acc + (a.startsWith('-') && acc ? ' \\\n  ' : (acc ? ' ' : '')) + a } + '\n'
def (rc, out) = run(cmd)
if (rc != 0) throw new MojoFailureException("aapt failed (command in ${aaptOut}/aapt-command.txt):\n" + out)
if (out.trim()) log.debug(out)

// ---- 3. library R classes: each AAR's R.txt names, the linked ids -----------------------
def appIds = [:]                    // "type name" -> value, from the linked R.txt
new File(aaptOut, 'R.txt').eachLine { line ->
    def m = line =~ /^int (\w+) (\w+) (0x\w+)$/
    if (m) appIds["${m[0][1]} ${m[0][2]}"] = m[0][3]
}
def perPackage = [:].withDefault { [plain: new TreeMap(), styleables: new TreeMap()] }
def missing = []
libs.each { l ->
    if (l.pkg == appPackage || !l.rtxt.isFile()) return
    def pk = perPackage[l.pkg]
    String curName = null; List curIds = null
    l.rtxt.eachLine { line ->
        def arr = line =~ /^int\[\] styleable (\w+) \{(.*)\}$/
        if (arr) {
            curName = arr[0][1]
            curIds = arr[0][2].split(',')*.trim().findAll { it }.collect { Long.decode(it) }
            pk.styleables.putIfAbsent(curName, [:])
            return
        }
        def idx = line =~ /^int styleable (\w+) (\d+)$/
        if (idx) {
            String field = idx[0][1]; int i = idx[0][2] as int
            if (curName == null || !field.startsWith(curName + '_')) return
            String attr = field.substring(curName.length() + 1)
            long id = curIds[i]
            if (id == 0 || id >= 0x7f000000L) {   // an app/library attr: take the linked id
                String v = appIds["attr ${attr}"]
                if (v == null) { missing << "${l.pkg}.R.styleable.${field}"; return }
                id = Long.decode(v)
            }                                      // else a framework attr: its id is stable
            pk.styleables[curName][attr] = id
            return
        }
        def m = line =~ /^int (\w+) (\w+) \w+$/
        if (m) {
            String v = appIds["${m[0][1]} ${m[0][2]}"]
            if (v == null) { missing << "${l.pkg}.R.${m[0][1]}.${m[0][2]}"; return }
            pk.plain.computeIfAbsent(m[0][1]) { new TreeMap() }[m[0][2]] = v
        }
    }
}
perPackage.each { String pkg, pk ->
    File f = new File(genDir, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs()
    f.withWriter('UTF-8') { w ->
        w << "/* Generated by src/build/prepare-android.groovy from the AAR's R.txt. */\npackage ${pkg};\n\npublic final class R {\n"
        pk.plain.each { String type, Map fields ->
            w << "  public static final class ${type} {\n"
            fields.each { n, v -> w << "    public static final int ${n} = ${v};\n" }
            w << "  }\n"
        }
        if (pk.styleables) {
            w << "  public static final class styleable {\n"
            pk.styleables.each { String name, Map attrs ->
                def sorted = attrs.entrySet().sort { x, y -> x.value <=> y.value ?: x.key <=> y.key }
                w << "    public static final int[] ${name} = { " << sorted.collect { String.format('0x%08x', it.value) }.join(', ') << " };\n"
                sorted.eachWithIndex { e, i -> w << "    public static final int ${name}_${e.key} = ${i};\n" }
            }
            w << "  }\n"
        }
        w << "}\n"
    }
}
new File(aaptOut, 'missing-symbols.txt').text = missing.join('\n') + '\n'
if (missing) log.info("android: ${missing.size()} library R symbols have no linked resource (dropped -vNN dirs, ...), left out: see ${aaptOut}/missing-symbols.txt")
project.addCompileSourceRoot(genDir.path)
log.info("android: aapt linked ${libs.count { it.res.isDirectory() } + (appResFixed.isDirectory() ? 1 : 0)} res dirs against API ${maxApi}; R for ${appPackage} + ${perPackage.size()} library packages in ${genDir}")

// ---- 4. Robolectric's test_config.properties --------------------------------------------
// Robolectric 4.18 reads exactly these three keys (DefaultManifestFactory); assets travel in
// the apk (aapt -A).
File cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def lines = ["android_custom_package=${appPackage}",
             "android_resource_apk=${apk.absolutePath}",
             "android_merged_manifest=${manifest.absolutePath}"]
cfg.text = lines.join('\n') + '\n'

// ---- 5. the sources that the build compiles: all but the left-out paths -----------------
File buildSrc = new File(build, 'build-src')
def leftOut = p('build.leftOut', '').readLines().collect { it.replaceAll(/#.*/, '').trim() }.findAll { it }
def patterns = leftOut.collect { String pat ->   // Ant style: ** any folders, * within one name
    java.util.regex.Pattern.compile(pat.split(/\*\*/, -1).collect { it.split(/\*/, -1).collect {
        java.util.regex.Pattern.quote(it) }.join('[^/]*') }.join('.*'))
}
def copyLessLeftOut = { List<String> roots, File to ->
    to.deleteDir(); to.mkdirs()
    roots.each { String root ->
        File rootDir = new File(base, root)
        if (!rootDir.isDirectory()) return
        rootDir.eachFileRecurse(FileType.FILES) { File f ->
            String rel = rootDir.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, (char) '/')
            if (patterns.any { it.matcher(rel).matches() }) return
            File copy = new File(to, rel); copy.parentFile.mkdirs()
            java.nio.file.Files.copy(f.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.COPY_ATTRIBUTES)
        }
    }
}
copyLessLeftOut(['src/main/java', 'stubs'], buildSrc)
File buildTestSrc = new File(build, 'build-test-src')   // tests of left-out code stay out with it
copyLessLeftOut(['src/test/java'], buildTestSrc)
project.testCompileSourceRoots.removeAll { it.startsWith(new File(base, 'src/test/java').path) }
project.addTestCompileSourceRoot(buildTestSrc.path)
project.compileSourceRoots.removeAll { it.startsWith(new File(base, 'src/main/java').path) }
project.addCompileSourceRoot(buildSrc.path)
new File(build, 'classpath.txt').text = project.artifacts.findAll { it.artifactHandler.addedToClasspath }
        .collect { it.file.path }.join(File.pathSeparator) + '\n'
