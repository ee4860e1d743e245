// Android resource step for a plain-Maven build (no Gradle, no Android SDK).
// Run with the JDK's source launcher:  java build/AndroidResources.java key=value ...
//
//  1. unpacks every AAR listed in aars= (a path-separator list, from dependency:build-classpath)
//  2. fixes AAR res/ that Debian's aapt2 (Android 10) can't read: inlines <macro> (aapt2 of Android 12+)
//  3. builds a stub "android" package (id 0x01) holding the public framework resources that are in
//     android-all (API 35) but not in framework-res.apk (API 29): android:lStar, @android:color/system_*, ...
//     with their real ids, so that AARs built against API 31+ link against the API 29 framework
//  4. aapt2 compile + aapt2 link: library res/ as overlays (lowest priority first), the app's res/ last;
//     res/values/public.xml in the app pins ids (and with them the type ids)
//  5. R.java for the app package, made non-final, and a small R for every library package that
//     extends the app's R classes (library bytecode reads R fields with getstatic, which finds inherited fields)
//  6. writes props= with aar.classpath (main AARs' jars), aar.test.classpath and aar.test.classpath.commas (all AARs)
//  (extraPackages= a:b:c gives the app's own other packages a full copy of R, through aapt2 --extra-packages)
// Arguments: aars= testAars= work= gen= package= [rPackage=] [extraPackages=a:b] [skipR=pkg,pkg] framework= androidJar= res= [assets=] manifest= out= props= [aapt2=]
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidResources {
    static Map<String, String> a = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
        Path work = Paths.get(req("work"));
        Path gen = Paths.get(req("gen"));
        String aapt2 = a.getOrDefault("aapt2", "aapt2");
        String pkg = req("package");
        // package of the full R (default: the app's); another one if the sources already hold classes named R$string etc.
        String rPkg = a.getOrDefault("rPackage", pkg);
        Files.createDirectories(work);

        // 1+2: unpack AARs (in dependency order)
        List<Path> aars = readList(req("aars"));               // main (compile+runtime) AARs: classes and res/
        List<Path> testAars = a.containsKey("testAars") ? readList(a.get("testAars")) : List.of(); // all AARs incl. test scope
        List<Path> libDirs = new ArrayList<>();
        List<String> jars = new ArrayList<>(), testJars = new ArrayList<>();
        LinkedHashSet<Path> every = new LinkedHashSet<>(aars);
        every.addAll(testAars);
        for (Path aar : every) {
            boolean main = aars.contains(aar);
            Path g = aar.toAbsolutePath().getParent().getParent().getParent(); // .../<group path>/<artifact>/<version>/x.aar
            Path dir = work.resolve("libs").resolve((g == null ? "" : g.getFileName() + "_") + aar.getFileName().toString().replaceAll("\\.aar$", ""));
            Path stamp = dir.resolve(".unpacked");
            if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
                deleteTree(dir);
                Files.deleteIfExists(work.resolve("flat").resolve(dir.getFileName() + ".zip"));
                unzip(aar, dir);
                if (Files.isDirectory(dir.resolve("res"))) inlineMacros(dir.resolve("res"));
                Files.writeString(stamp, aar.toString());
            }
            List<String> cls = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) cls.add(dir.resolve("classes.jar").toString());
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) try (Stream<Path> st = Files.list(libs)) {
                st.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(p -> cls.add(p.toString()));
            }
            testJars.addAll(cls);
            if (main) { libDirs.add(dir); jars.addAll(cls); }
        }
        Properties props = new Properties();
        props.setProperty("aar.classpath", String.join(File.pathSeparator, jars));
        props.setProperty("aar.test.classpath", String.join(File.pathSeparator, testJars));
        props.setProperty("aar.test.classpath.commas", String.join(",", testJars));
        try (Writer w = Files.newBufferedWriter(Paths.get(req("props")))) { props.store(w, "AAR classes"); }

        // 3: stub framework package for resources newer than framework-res.apk
        Path framework = Paths.get(req("framework"));
        Path stubApk = work.resolve("android-stub.apk");
        if (!Files.exists(stubApk)) buildFrameworkStub(aapt2, framework, Paths.get(req("androidJar")), work.resolve("android-stub"), stubApk);

        // 4: compile
        Path flat = work.resolve("flat");
        Files.createDirectories(flat);
        List<String> overlays = new ArrayList<>();
        for (Path dir : libDirs) {
            Path res = dir.resolve("res");
            if (!Files.isDirectory(res) || isEmptyTree(res)) continue;
            Path z = flat.resolve(dir.getFileName() + ".zip");
            if (!Files.exists(z)) run(List.of(aapt2, "compile", "--dir", res.toString(), "-o", z.toString()));
            overlays.add(z.toString());
        }
        Collections.reverse(overlays); // -R: later overlays win, so the first dependency goes last
        Path appZip = flat.resolve("app.zip");
        Files.deleteIfExists(appZip);
        run(List.of(aapt2, "compile", "--dir", req("res"), "-o", appZip.toString()));

        // link
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of(aapt2, "link", "-o", req("out"),
                "-I", framework.toString(), "-I", stubApk.toString(),
                "--manifest", req("manifest"), "--java", gen.toString(),
                "--custom-package", rPkg, "--auto-add-overlay", "--no-version-vectors"));
        // the same R for the other packages that the code imports R from
        if (a.containsKey("extraPackages")) { cmd.add("--extra-packages"); cmd.add(a.get("extraPackages")); }
        // assets: packed into the apk (-A) and mirrored to <work>/assets for Robolectric's android_merged_assets
        Path mergedAssets = work.resolve("assets");
        deleteTree(mergedAssets);
        Files.createDirectories(mergedAssets);
        if (a.containsKey("assets") && Files.isDirectory(Paths.get(a.get("assets")))) {
            cmd.add("-A"); cmd.add(a.get("assets"));
            Path src = Paths.get(a.get("assets"));
            try (Stream<Path> st = Files.walk(src)) {
                for (Path f : st.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path t = mergedAssets.resolve(src.relativize(f).toString());
                    Files.createDirectories(t.getParent());
                    Files.copy(f, t);
                }
            }
        }
        for (String o : overlays) { cmd.add("-R"); cmd.add(o); }
        cmd.add("-R"); cmd.add(appZip.toString());
        run(cmd);

        // 5: R classes
        Set<String> appPkgs = new HashSet<>(Arrays.asList(a.getOrDefault("extraPackages", "").split(":")));
        appPkgs.add(rPkg);
        Path appR = gen.resolve(rPkg.replace('.', '/')).resolve("R.java");
        String r = Files.readString(appR).replace("public static final class ", "public static class ");
        Files.writeString(appR, r);
        List<String> types = new ArrayList<>();
        Matcher m = Pattern.compile("public static class (\\w+) \\{").matcher(r);
        while (m.find()) types.add(m.group(1));
        Set<String> libPkgs = new TreeSet<>();
        Set<String> skipR = new HashSet<>(Arrays.asList(a.getOrDefault("skipR", "").split(",")));
        for (Path dir : libDirs) {
            Path rtxt = dir.resolve("R.txt"), man = dir.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || Files.size(rtxt) == 0 || !Files.exists(man)) continue;
            Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(man));
            if (pm.find() && !appPkgs.contains(pm.group(1)) && !skipR.contains(pm.group(1))) libPkgs.add(pm.group(1));
        }
        for (String lp : libPkgs) {
            StringBuilder sb = new StringBuilder("/* generated by build/AndroidResources.java */\npackage ").append(lp)
                    .append(";\n\npublic final class R {\n  private R() {}\n");
            for (String t : types) sb.append("  public static final class ").append(t).append(" extends ")
                    .append(rPkg).append(".R.").append(t).append(" {}\n");
            sb.append("}\n");
            Path f = gen.resolve(lp.replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
        }
        System.out.println("[android-resources] " + aars.size() + " main + " + (every.size() - aars.size()) + " test-only AARs, " + overlays.size() + " with res, "
                + libPkgs.size() + " library R classes, apk " + req("out"));
    }

    static List<Path> readList(String file) throws IOException {
        List<Path> l = new ArrayList<>();
        for (String s : Files.readString(Paths.get(file)).trim().split(File.pathSeparator))
            if (!s.isBlank()) l.add(Paths.get(s.trim()));
        return l;
    }

    static String req(String k) { String v = a.get(k); if (v == null) throw new IllegalArgumentException("missing " + k + "="); return v; }

    // <macro name="x">value</macro> is aapt2-of-Android-12 syntax; substitute @macro/x by its value, drop the macros
    static void inlineMacros(Path res) throws IOException {
        Map<String, String> macros = new HashMap<>();
        Pattern mp = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
        List<Path> xmls;
        try (Stream<Path> st = Files.walk(res)) { xmls = st.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        for (Path p : xmls) {
            if (!p.getParent().getFileName().toString().startsWith("values")) continue;
            String s = Files.readString(p, StandardCharsets.UTF_8);
            if (!s.contains("<macro")) continue;
            Matcher m = mp.matcher(s);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
            Files.writeString(p, mp.matcher(s).replaceAll(""), StandardCharsets.UTF_8);
        }
        if (macros.isEmpty()) return;
        Pattern ref = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        for (Path p : xmls) {
            String s = Files.readString(p, StandardCharsets.UTF_8);
            if (!s.contains("@macro/")) continue;
            for (int i = 0; i < 5 && s.contains("@macro/"); i++)
                s = ref.matcher(s).replaceAll(mr -> Matcher.quoteReplacement(macros.getOrDefault(mr.group(1), mr.group())));
            Files.writeString(p, s, StandardCharsets.UTF_8);
        }
    }

    // public resources of android.R in android-all (API 35) that framework-res.apk (API 29) lacks
    static void buildFrameworkStub(String aapt2, Path framework, Path androidJar, Path dir, Path apk) throws Exception {
        Set<String> old = new HashSet<>();
        Map<String, Integer> typeIds = new HashMap<>();
        Pattern line = Pattern.compile("^\\s+resource 0x[0-9a-f]+ ([\\w^-]+)/(\\S+)");
        Pattern typeLine = Pattern.compile("^\\s+type (\\S+) id=([0-9a-f]+)");
        for (String l : runOut(List.of(aapt2, "dump", "resources", framework.toString())).split("\n")) {
            Matcher m = line.matcher(l);
            if (m.find()) old.add(m.group(1) + "/" + m.group(2).replace('.', '_'));
            Matcher tm = typeLine.matcher(l);
            if (tm.find()) typeIds.put(tm.group(1), Integer.parseInt(tm.group(2), 16));
        }
        StringBuilder v = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        int n = 0;
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidJar.toUri().toURL()}, null)) {
            for (String t : List.of("attr", "color", "dimen", "string", "id", "bool", "integer", "drawable", "array", "style")) {
                Class<?> c;
                try { c = Class.forName("android.R$" + t, false, cl); } catch (ClassNotFoundException e) { continue; }
                for (Field f : c.getDeclaredFields()) {
                    if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
                    String name = f.getName();
                    if (old.contains(t + "/" + name)) continue;
                    if (t.equals("style") && name.contains("_")) continue; // real name has dots: can't tell where
                    int id = f.getInt(null);
                    // staged ("flagged") resources of newer SDKs sit in other type ids (0x01b7...): leave them out
                    if (typeIds.containsKey(t) && ((id >> 16) & 0xff) != typeIds.get(t)) continue;
                    switch (t) {
                        case "attr": v.append("  <attr name=\"").append(name).append("\"/>\n"); break;
                        case "color": v.append("  <color name=\"").append(name).append("\">#ff000000</color>\n"); break;
                        case "dimen": v.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
                        case "string": v.append("  <string name=\"").append(name).append("\"></string>\n"); break;
                        case "id": v.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n"); break;
                        case "bool": v.append("  <bool name=\"").append(name).append("\">false</bool>\n"); break;
                        case "integer": v.append("  <integer name=\"").append(name).append("\">0</integer>\n"); break;
                        case "drawable": v.append("  <drawable name=\"").append(name).append("\">#00000000</drawable>\n"); break;
                        case "array": v.append("  <array name=\"").append(name).append("\"/>\n"); break;
                        case "style": v.append("  <style name=\"").append(name).append("\"/>\n"); break;
                    }
                    v.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", t, name, id));
                    n++;
                }
            }
        }
        v.append("</resources>\n");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/values.xml"), v.toString());
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest package=\"android\"/>\n");
        run(List.of(aapt2, "compile", "--dir", dir.resolve("res").toString(), "-o", dir.resolve("stub.zip").toString()));
        // package "android" is given id 0x01 by aapt2
        run(List.of(aapt2, "link", "-o", apk.toString(), "--manifest", dir.resolve("AndroidManifest.xml").toString(), dir.resolve("stub.zip").toString()));
        System.out.println("[android-resources] framework stub: " + n + " resources newer than " + framework.getFileName());
    }

    static boolean isEmptyTree(Path p) throws IOException {
        try (Stream<Path> st = Files.walk(p)) { return st.noneMatch(Files::isRegularFile); }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        Files.createDirectories(dir);
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> st = Files.walk(p)) {
            for (Path x : st.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }

    static void run(List<String> cmd) throws Exception {
        String out = runOut(cmd);
        if (!out.isBlank()) System.out.print(out);
    }

    static String runOut(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.print(out);
            throw new RuntimeException("failed (" + rc + "): " + String.join(" ", cmd.size() > 12 ? cmd.subList(0, 12) : cmd) + " ...");
        }
        return out;
    }
}
