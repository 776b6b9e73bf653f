/*
 * Reads the AAR lists the build wrote, unpacks every AAR under the build folder and then runs aapt
 * once over the app's and the main AARs' resources. unpack writes each AAR's entries and returns
 * its folder; it also passes every jar it meets to copyClasses, which spreads the class files into
 * the chosen class folder. main collects each main AAR's res folder and, from R.txt and the
 * manifest, its package name. aapt has to run last, because its -S folders and --extra-packages
 * list are complete only after every main AAR is unpacked.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step (run by exec-maven-plugin): unpacks the AARs that Maven listed in aars-main.txt and
 * aars-test.txt, copies their classes onto the class path and runs aapt over the app's and the
 * AARs' resources, so that R classes and the resource apk Robolectric loads are made.
 * Arguments: project dir, build dir, framework-res.apk.
 */
public class AarPackager {
    /**
     * Takes the first package="..." text in the manifest, with no XML parsing; group 1 is the name
     * between the quotes.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = Path.of(args[1]);
        Set<String> mainAars = readList(target.resolve("aars-main.txt"));
        Set<String> testAars = readList(target.resolve("aars-test.txt"));
        // An AAR on both lists is handled once, as a main AAR, so its classes go to classes and
        // its resources reach aapt.
        testAars.removeAll(mainAars);

        List<String> resDirs = new ArrayList<>();
        // aapt writes an R class for the manifest's package and one for each extra package, all
        // with the same ids; the app's own two packages always lead the list.
        List<String> packages = new ArrayList<>(List.of("com.valtavo.common", "com.valtavo.common.ui"));
        // Main AARs are taken in list order, which fixes the order of their -S folders and,
        // through REPLACE_EXISTING, lets the last AAR win when two ship the same class file.
        for (String aar : mainAars) {
            Path dir = unpack(aar, target, target.resolve("classes"));
            if (Files.isDirectory(dir.resolve("res"))) {
                resDirs.add(dir.resolve("res").toString());
            }
            Path rTxt = dir.resolve("R.txt");
            // An AAR whose R.txt is missing or empty declares no resource ids, so no R class is
            // requested for its package; otherwise its manifest package is added.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                // A manifest with no package attribute adds nothing and raises no error.
                if (m.find()) {
                    packages.add(m.group(1));
                }
            }
        }
        // Test-only AARs give classes only; their resources never reach aapt.
        for (String aar : testAars) {
            unpack(aar, target, target.resolve("test-classes"));
        }

        Path rDir = target.resolve("generated-sources/r");
        // The -J folder is made before aapt runs; with -m aapt writes each R.java into subfolders
        // named after its package.
        Files.createDirectories(rDir);
        // aapt gives the leftmost -S folder precedence, so the app's res overrides an AAR resource
        // of the same name; --auto-add-overlay lets the AAR folders add resources the app lacks,
        // and -f lets aapt overwrite earlier output.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--min-sdk-version", "21", "--target-sdk-version", "34",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[2],
                "-S", base.resolve("src/main/res").toString()));
        // One -S pair per main AAR that has a res folder, in the order the AARs were unpacked.
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        // -A adds the app's assets, -J sets where the R sources go and -F names the resource apk;
        // the extra packages are joined with colons, as aapt expects.
        cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString(), "-J", rDir.toString(),
                "-F", target.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        // inheritIO sends aapt's output and errors to this process's console, so they show in the
        // build log and no unread pipe can stall aapt.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        // waitFor blocks until aapt exits; any nonzero code becomes an exception thrown out of
        // main, which fails the build step.
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
    }

    private static Set<String> readList(Path file) throws IOException {
        Set<String> paths = new LinkedHashSet<>();
        // Paths are split on the platform path separator after trimming surrounding whitespace;
        // empty pieces from doubled or trailing separators are dropped, and the LinkedHashSet
        // keeps first-seen order without repeats. An empty file gives an empty set.
        for (String p : Files.readString(file).trim().split(File.pathSeparator)) {
            if (!p.isEmpty()) {
                paths.add(p);
            }
        }
        return paths;
    }

    /** Unzips the AAR under target/aars and copies the classes of its jars into classesDir. */
    private static Path unpack(String aar, Path target, Path classesDir) throws IOException {
        // The folder is the file name minus its .aar ending, e.g. /repo/x/core-1.2.aar unpacks to
        // target/aars/core-1.2.
        String name = Path.of(aar).getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aars").resolve(name);
        try (ZipFile zip = new ZipFile(aar)) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                // Each entry is resolved under the AAR folder and normalized; a path that climbs
                // out, such as ../x, fails startsWith and is skipped, as are folder entries, whose
                // folders come from the file parents instead.
                Path out = dir.resolve(entry.getName()).normalize();
                if (!out.startsWith(dir) || entry.isDirectory()) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                try (InputStream in = zip.getInputStream(entry)) {
                    // Existing files are replaced, so unpacking again into an earlier build folder
                    // does not fail.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
                String entryName = entry.getName();
                // The main jar and any jar under libs/ are read from the file just written, so the
                // class copy always sees the full jar.
                if (entryName.equals("classes.jar") || (entryName.startsWith("libs/") && entryName.endsWith(".jar"))) {
                    copyClasses(out, classesDir);
                }
            }
        }
        return dir;
    }

    /**
     * Streams the jar's entries into classesDir, skipping folders, anything whose name starts with
     * META-INF and paths that would leave classesDir; a class already there from an earlier jar is
     * overwritten.
     */
    private static void copyClasses(Path jar, Path classesDir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                Path out = classesDir.resolve(entry.getName()).normalize();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF") || !out.startsWith(classesDir)) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                // Files.copy reads the ZipInputStream only to the end of the current entry, so it
                // writes just that entry and leaves the stream ready for the next.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
