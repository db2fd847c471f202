import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step: Maven puts no AAR on a class path, so this unpacks the classes.jar of each AAR
 * named in the given class-path file into the given folder (target/classes), and the resources
 * of each AAR into a res folder of its own for aapt (resDir/name-version).
 *
 * Usage: java tools/AarClasses.java aar-classpath.txt outDir resDir
 */
public class AarClasses {
    public static void main(String[] args) throws Exception {
        Path out = Paths.get(args[1]);
        for (String aar : Files.readString(Paths.get(args[0])).trim().split(java.io.File.pathSeparator)) {
            try (ZipFile zip = new ZipFile(aar)) {
                String name = Paths.get(aar).getFileName().toString().replace(".aar", "");
                for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                    String[] parts = e.getName().split("/");
                    if (parts.length != 3 || !parts[0].equals("res") || e.isDirectory()) {
                        continue;
                    }
                    Path target = Paths.get(args[2], name, parts[1], parts[2]);
                    if (!Files.exists(target)) {
                        Files.createDirectories(target.getParent());
                        Files.copy(zip.getInputStream(e), target);
                    }
                }
                ZipEntry classes = zip.getEntry("classes.jar");
                if (classes == null) {
                    continue;
                }
                try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(classes))) {
                    for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                        Path target = out.resolve(e.getName()).normalize();
                        if (e.isDirectory() || !target.startsWith(out) || Files.exists(target)) {
                            continue;
                        }
                        Files.createDirectories(target.getParent());
                        Files.copy((InputStream) jar, target);
                    }
                }
            }
        }
    }
}
