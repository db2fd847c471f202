/*
 * Collects the resource names that res/ defines and joins them with the ids that R.java gives,
 * then writes those pairs out as public.xml and ids.xml. readTable and scan both build keys of the
 * form type/javaName, so a name from res/ finds its id by a plain map lookup. The sorted file walk
 * and the TreeMap keys make the output order the same on every run.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Build step run before aapt: pins the ids that the given R.java table gives, for the
 * names that res/ defines, so that aapt keeps them. Writes values/public.xml and
 * values/ids.xml into the given folder, which aapt reads as an overlay of res/.
 *
 * Usage: java tools/PublicIds.java R.java resDir outDir [genDir]
 * (genDir, the folder that aapt writes R.java into, is made here.)
 */
public class PublicIds {
    /**
     * TYPE finds nested class headers, and FIELD finds int constants written in either hex or
     * decimal.
     */
    private static final Pattern TYPE = Pattern.compile("class (\\w+)\\s*\\{");
    private static final Pattern FIELD = Pattern.compile("public static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");

    public static void main(String[] args) throws Exception {
        Map<String, Integer> table = readTable(Paths.get(args[0]));
        Map<String, String> defined = new TreeMap<>();
        try (Stream<Path> files = Files.walk(Paths.get(args[1]))) {
            // Files are scanned in sorted path order, so when two names share one key (such as
            // "a.b" and "a_b"), the later path decides the stored name.
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                scan(file, defined);
            }
        }
        StringBuilder pub = new StringBuilder("<resources>\n");
        StringBuilder ids = new StringBuilder("<resources>\n");
        for (Map.Entry<String, String> e : defined.entrySet()) {
            // Names that res/ defines but R.java lacks are skipped, and ids in R.java with no
            // matching name never come up.
            Integer id = table.get(e.getKey());
            if (id == null) {
                continue;
            }
            // The key's type is the part before the first slash, so "style/Theme_App" gives
            // "style".
            String type = e.getKey().substring(0, e.getKey().indexOf('/'));
            // %08x zero-pads the id to eight hex digits, so 2130771969 is written as 0x7f010001.
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, e.getValue(), id));
            // Names of type id also get an item entry in ids.xml.
            if (type.equals("id")) {
                ids.append(String.format("  <item type=\"id\" name=\"%s\"/>%n", e.getValue()));
            }
        }
        Path out = Paths.get(args[2], "values");
        Files.createDirectories(out);
        Files.writeString(out.resolve("public.xml"), pub.append("</resources>\n"));
        Files.writeString(out.resolve("ids.xml"), ids.append("</resources>\n"));
        if (args.length > 3) {
            Files.createDirectories(Paths.get(args[3]));
        }
    }

    /** type/javaName to id, from the nested classes of R.java. */
    private static Map<String, Integer> readTable(Path rJava) throws IOException {
        Map<String, Integer> table = new TreeMap<>();
        String type = null;
        for (String line : Files.readAllLines(rJava)) {
            Matcher t = TYPE.matcher(line);
            // The outer class R is not a type, and fields seen before the first nested class are
            // ignored because type is still null.
            if (t.find() && !t.group(1).equals("R")) {
                type = t.group(1);
            }
            Matcher f = FIELD.matcher(line);
            // Styleable entries are left out of the table, so none get pinned. Integer.decode
            // reads both "0x7f010001" and plain decimal.
            if (f.find() && type != null && !type.equals("styleable")) {
                table.put(type + "/" + f.group(1), Integer.decode(f.group(2)));
            }
        }
        return table;
    }

    private static void define(Map<String, String> defined, String type, String name) {
        // The key uses the Java field form while the value keeps the resource name, so "Theme.App"
        // is stored under "style/Theme_App".
        defined.put(type + "/" + name.replace('.', '_'), name);
    }

    private static void scan(Path file, Map<String, String> defined) throws Exception {
        String dir = file.getParent().getFileName().toString();
        // Qualifiers are cut off the folder name, so "drawable-hdpi" gives "drawable" and
        // "values-v21" gives "values".
        String kind = dir.contains("-") ? dir.substring(0, dir.indexOf('-')) : dir;
        String fileName = file.getFileName().toString();
        if (!kind.equals("values")) {
            // A file resource is named by its file name up to the first dot, so "icon.9.png" gives
            // "icon".
            define(defined, kind, fileName.substring(0, fileName.indexOf('.')));
        }
        if (!fileName.endsWith(".xml")) {
            return;
        }
        // Every XML file, values files included, can declare ids inline with @+id.
        Matcher plusId = Pattern.compile("@\\+id/(\\w+)").matcher(Files.readString(file));
        while (plusId.find()) {
            define(defined, "id", plusId.group(1));
        }
        if (!kind.equals("values")) {
            return;
        }
        // Only direct children of the root element are read here.
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(file.toFile()).getDocumentElement().getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element e = (Element) nodes.item(i);
            String tag = e.getTagName();
            String name = e.getAttribute("name");
            switch (tag) {
                case "item":
                    // An item takes its type from its own attribute, so <item type="id" name="x"/>
                    // gives "id/x".
                    define(defined, e.getAttribute("type"), name);
                    break;
                case "string-array":
                case "integer-array":
                    define(defined, "array", name);
                    break;
                case "declare-styleable":
                    // Attributes are looked up at any depth under the styleable element.
                    NodeList attrs = e.getElementsByTagName("attr");
                    for (int j = 0; j < attrs.getLength(); j++) {
                        String attr = ((Element) attrs.item(j)).getAttribute("name");
                        // Names with the android: prefix refer to the platform's own attributes,
                        // so they define nothing here.
                        if (!attr.startsWith("android:")) {
                            define(defined, "attr", attr);
                        }
                    }
                    break;
                // These tags define no resource.
                case "public":
                case "eat-comment":
                case "skip":
                    break;
                default:
                    // Any other tag is itself the type, so <dimen name="pad"> gives "dimen/pad".
                    define(defined, tag, name);
            }
        }
    }
}
