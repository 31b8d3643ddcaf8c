import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin, generate-sources) with the JDK alone.
 * Maven cannot put an AAR on a class path, so this step:
 *   1. unpacks each AAR that the dependency plugin copied to target/aar/main and target/aar/test,
 *      jetifying those built on the old support library (target/aar/jetify holds their output),
 *   2. puts their classes.jar and libs/*.jar on the class path (target/classes, or
 *      target/test-classes for test-only AARs),
 *   3. runs Debian's aapt over src/main/res and each AAR's res, which writes R (and R2, the
 *      ButterKnife copy of R) to target/generated-sources/aapt and the resource table to
 *      target/resources.ap_,
 *   4. writes Robolectric's test_config.properties.
 * Arguments: the project folder, the framework-res.apk to link against, the folder of the jetifier's
 * jars (com.android.tools.build.jetifier:jetifier-processor and its dependencies).
 */
public class Prepare {
    static final String PACKAGE = "com.midelix.cleangod";
    /** The project's own module packages whose R the code imports. */
    static final String[] OWN_PACKAGES = {"com.midelix.ad_pangolin", "com.midelix.ad", "com.midelix.common",
            "com.midelix.lock_phone", "com.dalnotro.netmonitorlibrary", "com.google.android.ads.mediationtestsuite",
            "com.shuyu.gsyvideoplayer", "com.wang.avi"};

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        String frameworkRes = args[1];
        Path target = base.resolve("target");
        Path exploded = target.resolve("aar-exploded");
        Path jetifierJars = Paths.get(args[2]);
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>(Arrays.asList(OWN_PACKAGES));
        for (String scope : new String[]{"main", "test"}) {
            Path dir = target.resolve("aar").resolve(scope);
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            if (!Files.isDirectory(dir)) continue;
            List<Path> aars = new ArrayList<>();
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.aar")) {
                for (Path p : ds) aars.add(p);
            }
            Collections.sort(aars);
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = exploded.resolve(name);
                Path stamp = out.resolve(".done-" + scope);
                if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
                    deleteTree(out);
                    if (!name.startsWith("androidx.") && usesSupportLibrary(aar)) {
                        Path jetified = target.resolve("aar").resolve("jetified").resolve(aar.getFileName());
                        jetify(jetifierJars, aar, jetified);
                        aar = jetified;
                    }
                    unzip(aar, out, null);
                    List<Path> jars = new ArrayList<>();
                    if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
                    Path libs = out.resolve("libs");
                    if (Files.isDirectory(libs)) {
                        try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
                            for (Path p : ds) jars.add(p);
                        }
                    }
                    for (Path jar : jars) unzip(jar, classes, "META-INF/");
                    Files.createDirectories(out);
                    Files.write(stamp, new byte[0]);
                }
                if (scope.equals("main")) {
                    Path res = out.resolve("res");
                    if (Files.isDirectory(res) && hasFiles(res)) resDirs.add(res);
                    String pkg = manifestPackage(out.resolve("AndroidManifest.xml"));
                    if (pkg != null) packages.add(pkg);
                }
            }
        }
        packages.remove(PACKAGE);

        Path gen = target.resolve("generated-sources").resolve("aapt");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = target.resolve("resources.ap_");
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        cmd.addAll(Arrays.asList("-I", frameworkRes, "-J", gen.toString(), "-F", apk.toString(),
                "--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

        Path r = gen.resolve(PACKAGE.replace('.', '/')).resolve("R.java");
        String rText = new String(Files.readAllBytes(r), "UTF-8");
        Files.write(r.resolveSibling("R2.java"), rText.replace("public final class R {", "public final class R2 {").getBytes("UTF-8"));

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Properties props = new Properties();
        props.setProperty("android_merged_manifest", base.resolve("src/main/AndroidManifest.xml").toString());
        props.setProperty("android_resource_apk", apk.toString());
        props.setProperty("android_custom_package", PACKAGE);
        try (OutputStream os = Files.newOutputStream(config)) {
            props.store(os, "written by build/Prepare.java");
        }
    }

    /** True when the AAR's classes or resources name the old support library (android.support). */
    static boolean usesSupportLibrary(Path aar) throws IOException {
        byte[] slash = "android/support/".getBytes("UTF-8");
        byte[] dot = "android.support.".getBytes("UTF-8");
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.getName().equals("classes.jar")) {
                    ZipInputStream jar = new ZipInputStream(in);
                    for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                        if (c.getName().endsWith(".class") && contains(jar.readAllBytes(), slash)) return true;
                    }
                } else if (e.getName().startsWith("res/") && e.getName().endsWith(".xml") && contains(in.readAllBytes(), dot)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean contains(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return true;
        }
        return false;
    }

    /** Rewrites an AAR built on the support library to androidx with the jetifier, through reflection. */
    static void jetify(Path jars, Path from, Path to) throws Exception {
        List<java.net.URL> urls = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(jars, "*.jar")) {
            for (Path p : ds) urls.add(p.toUri().toURL());
        }
        Files.createDirectories(to.getParent());
        Files.deleteIfExists(to);
        try (java.net.URLClassLoader loader = new java.net.URLClassLoader(urls.toArray(new java.net.URL[0]), ClassLoader.getPlatformClassLoader())) {
            Class<?> parser = loader.loadClass("com.android.tools.build.jetifier.core.config.ConfigParser");
            Object config = parser.getMethod("loadDefaultConfig").invoke(parser.getField("INSTANCE").get(null));
            Class<?> processorClass = loader.loadClass("com.android.tools.build.jetifier.processor.Processor");
            Class<?> configClass = loader.loadClass("com.android.tools.build.jetifier.core.config.Config");
            Object companion = processorClass.getField("Companion").get(null);
            // createProcessor3(config, reversed, rewritingSupportLib, useFallbackIfTypeIsMissing,
            // allowAmbiguousPackages, stripSignatures, dataBindingVersion)
            Object processor = companion.getClass().getMethod("createProcessor3", configClass, boolean.class, boolean.class,
                    boolean.class, boolean.class, boolean.class, String.class)
                    .invoke(companion, config, false, false, true, false, true, null);
            Class<?> mapping = loader.loadClass("com.android.tools.build.jetifier.processor.FileMapping");
            Object files = Collections.singleton(mapping.getConstructor(File.class, File.class).newInstance(from.toFile(), to.toFile()));
            processorClass.getMethod("transform2", Set.class, boolean.class, boolean.class).invoke(processor, files, true, false);
        }
        if (!Files.exists(to)) throw new IllegalStateException("jetifier wrote nothing for " + from);
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
        return m.find() ? m.group(1) : null;
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static void unzip(Path zip, Path to, String skipPrefix) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || (skipPrefix != null && e.getName().startsWith(skipPrefix))) continue;
                Path f = to.resolve(e.getName()).normalize();
                if (!f.startsWith(to)) continue;
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) {
            s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
