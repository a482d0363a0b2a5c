/*
 * Walks every regular file under RES_DIR and records, per resource type, the set of names it finds
 * there. The type comes from the folder name without its qualifiers, and the name comes from the
 * file name without its extensions. Values files add their declared entries, and every file adds
 * the ids it declares with @+id. The nested classes of R.java are then scanned field by field, and
 * a public line with the field's number is written only when the class and name match a recorded
 * resource. The output is written after the walk is complete, so each class lookup sees the whole
 * tree.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Pins the ids of the hand-written R.java for aapt2: writes OUT_DIR/values/public.xml with a
 * &lt;public&gt; entry for every resource of R.java that exists under RES_DIR (a file, a values entry, or
 * an id declared with @+id or &lt;item type="id"&gt;), so the linked resources carry the same ids.
 *
 * Usage: java PublicXml.java R_JAVA RES_DIR OUT_DIR
 */
public class PublicXml {
    /**
     * The lazy body stops at the first newline followed by exactly four spaces and a closing
     * brace, so each nested class of R.java must close at that indent to be matched on its own.
     */
    static final Pattern CLASS = Pattern.compile("static final class (\\w+) \\{(.*?)\\n    \\}", Pattern.DOTALL);
    /**
     * Only fields whose value is a decimal literal match, so a field written in hex is not picked
     * up.
     */
    static final Pattern FIELD = Pattern.compile("int (\\w+) = (\\d+);");
    /**
     * Group 1 is the tag, group 2 the type of an item tag, and group 3 the name. For example,
     * <item type="id" name="header"/> gives type "id" and name "header".
     */
    static final Pattern VALUE = Pattern.compile("<(string-array|integer-array|array|string|color|style|dimen|item type=\"(\\w+)\")\\s+name=\"([^\"]+)\"");
    static final Pattern NEW_ID = Pattern.compile("@\\+id/(\\w+)");

    public static void main(String[] args) throws IOException {
        String r = Files.readString(Paths.get(args[0]));
        Path res = Paths.get(args[1]), out = Paths.get(args[2], "values");
        Map<String, Set<String>> present = new LinkedHashMap<>();
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // The qualifier is cut from the first dash, so "drawable-hdpi" becomes "drawable"
                // and "values-ko" becomes "values". The name is cut from the first dot, so
                // "bg.9.png" becomes "bg".
                String dir = f.getParent().getFileName().toString().replaceAll("-.*", "");
                String name = f.getFileName().toString().replaceAll("\\..*", "");
                // ISO-8859-1 maps every byte to a character, so images and other binary files
                // decode without error and can still be searched for @+id.
                String text = new String(Files.readAllBytes(f), StandardCharsets.ISO_8859_1);
                if (dir.equals("values")) {
                    Matcher m = VALUE.matcher(text);
                    while (m.find()) {
                        // An item tag uses its own type attribute. Any tag ending in "array"
                        // becomes "array", and every other tag keeps its tag name, so <dimen
                        // name="gap"> is recorded as ("dimen", "gap").
                        String type = m.group(2) != null ? m.group(2) : m.group(1).endsWith("array") ? "array" : m.group(1);
                        add(present, type, m.group(3));
                    }
                } else {
                    // Outside values folders the folder is the type, so layout/main.xml is
                    // recorded as ("layout", "main").
                    add(present, dir, name);
                }
                // Values files are searched as well, so an @+id inside a style item also counts as
                // a present id.
                Matcher id = NEW_ID.matcher(text);
                while (id.find()) add(present, "id", id.group(1));
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        Matcher c = CLASS.matcher(r);
        while (c.find()) {
            // A class with no matching resource type gets an empty set, so none of its fields are
            // written.
            Set<String> names = present.getOrDefault(c.group(1), Set.of());
            Matcher f = FIELD.matcher(c.group(2));
            while (f.find()) {
                String name = f.group(1);
                // For example, a style field "Theme_App" is matched to the resource "Theme.App" by
                // find, while fields of every other class must match a name exactly.
                String resName = c.group(1).equals("style") ? find(names, name) : name;
                if (resName != null && names.contains(resName)) {
                    // The id is printed as eight hex digits, so a field value of 2131230720 is
                    // written as 0x7f080000.
                    xml.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n",
                            c.group(1), resName, Long.parseLong(f.group(2))));
                }
            }
        }
        Files.createDirectories(out);
        Files.writeString(out.resolve("public.xml"), xml.append("</resources>\n"));
    }

    static void add(Map<String, Set<String>> present, String type, String name) {
        // A TreeSet drops duplicates, such as the same @+id in several layouts, and keeps names in
        // sorted order for find.
        present.computeIfAbsent(type, k -> new TreeSet<>()).add(name);
    }

    /** A style's field name has '_' where its resource name may have '.'. */
    static String find(Set<String> names, String field) {
        // Names are tried in sorted order and the first one that matches is returned. With no
        // match, null makes the caller skip the field.
        for (String n : names) if (n.replace('.', '_').equals(field)) return n;
        return null;
    }
}
