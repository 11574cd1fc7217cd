/*
 * Builds a resource package and R classes whose ids match the committed R.java, so Robolectric
 * tests resolve the same ids the app code was compiled against. main fixes the order: unpack the
 * AARs, read R.java, write public.xml with anim and attr ids exchanged, run aapt, then exchange
 * those ids back in the binary resource table, the compiled XML files and the generated R sources.
 * The byte patching walks Android's little-endian chunked resource format by fixed offsets. swapId
 * is its own inverse, so exchanging ids before aapt and again after it yields R.java's values.
 */
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build step run by Maven (a JDK single-file program): Maven puts no AAR on a class path and has no
 * Android resource compiler, so this step
 * 1. unpacks every AAR in target/aar: its classes into target/classes, its res/ for aapt;
 * 2. pins each resource of src/main/res to the id that the committed R.java gives it (public.xml);
 * 3. runs Debian's aapt, which writes target/resources.ap_ and the libraries' R classes;
 * 4. moves anim to type 0x01 and attr to type 0x03, as R.java has them (aapt1 insists on attr first);
 * 5. writes Robolectric's test_config.properties.
 * Arguments: the project folder, the build folder, framework-res.apk.
 */
public class AndroidResources {

    /**
     * aapt names this package from the manifest, so it is kept out of the extra packages, and its
     * generated R.java is deleted in favour of the committed one.
     */
    static final String APP_PACKAGE = "com.brasalia.app.russian";

    public static void main(String[] args) throws Exception {
        Path project = Path.of(args[0]);
        Path target = Path.of(args[1]);
        Path frameworkRes = Path.of(args[2]);
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path libraryRes = target.resolve("aar-res");
        Path gen = target.resolve("generated-sources/r");
        // The library res copies and the generated R sources are rebuilt from scratch on every
        // run.
        deleteTree(libraryRes);
        deleteTree(gen);
        Files.createDirectories(gen);

        TreeSet<String> packages = new TreeSet<>();
        List<Path> resDirs = new ArrayList<>();
        try (Stream<Path> aars = Files.list(target.resolve("aar"))) {
            // Sorting keeps the order of the -S folders, and which AAR's class file wins a clash,
            // the same on every run.
            for (Path aar : aars.sorted().collect(Collectors.toList())) {
                unpackAar(aar, classes, libraryRes, packages, resDirs);
            }
        }
        packages.remove(APP_PACKAGE);

        Path manifest = project.resolve("src/main/AndroidManifest.xml");
        Path appRes = project.resolve("src/main/res");
        Path publicRes = target.resolve("public-res");
        Map<String, Integer> ids = readRJava(project.resolve("src/main/java/com/brasalia/app/russian/R.java"));
        writePublicXml(ids, appRes, publicRes);

        Path apk = target.resolve("resources.ap_");
        // -m with -J writes each R class into its package's folder, and --extra-packages adds an R
        // class for every library package; public.xml's folder comes first, then the app's res.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkRes.toString(), "-F", apk.toString(),
                "-m", "-J", gen.toString(), "--extra-packages", String.join(":", packages),
                "-S", publicRes.toString(), "-S", appRes.toString()));
        // Each library res folder is added after the app's own.
        for (Path res : resDirs) {
            aapt.add("-S");
            aapt.add(res.toString());
        }
        // inheritIO puts aapt's messages in the build log; a non-zero exit stops the build before
        // any patching.
        Process process = new ProcessBuilder(aapt).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        // The committed R.java is the app's R class.
        Files.delete(gen.resolve(APP_PACKAGE.replace('.', '/') + "/R.java"));

        // The apk and the generated R sources get the same exchange, so the library R ids agree
        // with the table.
        swapAnimAndAttrInApk(apk);
        try (Stream<Path> files = Files.walk(gen)) {
            for (Path file : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Only the library R classes remain in gen here; the committed R.java never passes
                // through this rewrite.
                String java = Files.readString(file);
                Files.writeString(file, swapIdsInText(java));
            }
        }

        Path testConfig = Files.createDirectories(target.resolve("test-classes/com/android/tools"))
                .resolve("test_config.properties");
        // Absolute paths are written because the properties file is read from the test class path,
        // not from the project folder.
        Files.writeString(testConfig, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /** Classes (and libs/*.jar) into the class folder; res/ into its own folder, with its package. */
    static void unpackAar(Path aar, Path classes, Path libraryRes, TreeSet<String> packages,
                          List<Path> resDirs) throws IOException {
        // Each AAR's res is placed under a folder named after the AAR file, so the resources of
        // two libraries do not mix.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path res = libraryRes.resolve(name).resolve("res");
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String path = entry.getName();
                if (entry.isDirectory()) {
                    continue;
                }
                if (path.equals("classes.jar") || (path.startsWith("libs/") && path.endsWith(".jar"))) {
                    unpackJar(zip.getInputStream(entry).readAllBytes(), classes);
                } else if (path.startsWith("res/")) {
                    byte[] bytes = zip.getInputStream(entry).readAllBytes();
                    // Only values files are rewritten, in both the self-closing and the empty-pair
                    // forms of the id tag.
                    if (path.startsWith("res/values")) {
                        // aapt1 rejects <id name="x"/>.
                        bytes = new String(bytes, StandardCharsets.UTF_8)
                                .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                                .replaceAll("<id name=\"([^\"]+)\">\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                                .getBytes(StandardCharsets.UTF_8);
                    }
                    write(libraryRes.resolve(name).resolve(path), bytes);
                } else if (path.equals("AndroidManifest.xml")) {
                    // The first package attribute in the manifest is taken; a manifest without one
                    // adds no package.
                    Matcher matcher = Pattern.compile("package=\"([^\"]+)\"")
                            .matcher(new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
                    if (matcher.find()) {
                        packages.add(matcher.group(1));
                    }
                }
            }
        }
        // Only AARs that contain a res folder add a -S folder for aapt.
        if (Files.isDirectory(res)) {
            resDirs.add(res);
        }
    }

    static void unpackJar(byte[] jar, Path classes) throws IOException {
        // ZipFile needs a file, so the nested jar's bytes go to a temporary file, which the
        // finally block deletes even when extraction fails.
        Path temp = Files.createTempFile("aar", ".jar");
        try {
            Files.write(temp, jar);
            try (ZipFile zip = new ZipFile(temp.toFile())) {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    // META-INF is skipped so that the manifests and signature files of different
                    // jars do not pile up in the classes folder.
                    if (!entry.isDirectory() && !entry.getName().startsWith("META-INF/")) {
                        write(classes.resolve(entry.getName()), zip.getInputStream(entry).readAllBytes());
                    }
                }
            }
        } finally {
            Files.delete(temp);
        }
    }

    /** R.java's ids by "type/name", styleable left out. */
    static Map<String, Integer> readRJava(Path rJava) throws IOException {
        Map<String, Integer> ids = new LinkedHashMap<>();
        // type follows the last "class X {" line seen, so R.java must open a nested class before
        // its first int field.
        String type = null;
        Pattern classLine = Pattern.compile("class (\\w+) \\{");
        Pattern intLine = Pattern.compile("public static final int (\\w+) = (\\d+);");
        for (String line : Files.readAllLines(rJava)) {
            Matcher matcher = classLine.matcher(line);
            if (matcher.find()) {
                type = matcher.group(1);
            }
            matcher = intLine.matcher(line);
            // Styleable ints are indices into attribute arrays, not resource ids, so they are left
            // out.
            if (matcher.find() && !type.equals("styleable")) {
                // The value is parsed as a long and then narrowed, so a decimal above
                // Integer.MAX_VALUE keeps its low 32 bits instead of failing to parse.
                ids.put(type + "/" + matcher.group(1), (int) Long.parseLong(matcher.group(2)));
            }
        }
        return ids;
    }

    /**
     * One public entry for each resource that src/main/res defines and R.java names, with R.java's id;
     * anim and attr exchanged, which swapAnimAndAttrInApk undoes after aapt.
     */
    static void writePublicXml(Map<String, Integer> ids, Path appRes, Path publicRes) throws IOException {

        TreeSet<String> defined = new TreeSet<>();
        // Only these value tags are counted; any other tag in a values file gets no public entry.
        Pattern valueTag = Pattern.compile("<(string|color|dimen|style|item type=\"id\")\\s+name=\"([^\"]+)\"");
        Pattern newId = Pattern.compile("@\\+id/(\\w+)");
        try (Stream<Path> files = Files.walk(appRes)) {
            for (Path file : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // The qualifier is dropped from the folder name: "drawable-hdpi" becomes
                // "drawable" and "values-zh" becomes "values".
                String folder = file.getParent().getFileName().toString().split("-")[0];
                // Non-XML files such as images are still named by their file, but there is no text
                // to scan for @+id.
                String text = file.toString().endsWith(".xml") ? Files.readString(file) : "";
                if (folder.equals("values")) {
                    Matcher matcher = valueTag.matcher(text);
                    while (matcher.find()) {
                        String kind = matcher.group(1).startsWith("item") ? "id" : matcher.group(1);
                        defined.add(kind + "/" + matcher.group(2));
                    }
                } else {
                    // Everything from the first dot is removed, so "loading.xml" becomes
                    // "drawable/loading" or "layout/loading", depending on its folder.
                    defined.add(folder + "/" + file.getFileName().toString().replaceAll("\\..*$", ""));
                }
                // An @+id in any XML file, values included, defines an id.
                Matcher matcher = newId.matcher(text);
                while (matcher.find()) {
                    defined.add("id/" + matcher.group(1));
                }
            }
        }

        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String resource : defined) {
            String[] parts = resource.split("/");
            // R.java writes dots in names as underscores, so a style "A.B" is looked up as
            // "style/A_B"; resources that R.java does not name get no entry.
            Integer id = ids.get(parts[0] + "/" + parts[1].replace('.', '_'));
            if (id == null) {
                continue;
            }
            // An id is also declared as an item here, next to its public entry, so it is defined
            // even when it appears only as @+id in a layout.
            if (parts[0].equals("id")) {
                xml.append("    <item type=\"id\" name=\"").append(parts[1]).append("\"/>\n");
            }
            // The id is written exchanged, so aapt builds the table with attr as type 1; for
            // example, R.java's anim 0x7f010000 goes in as 0x7f030000.
            xml.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n",
                    parts[0], parts[1], swapId(id)));
        }
        // The file goes into a values folder of its own, which is passed to aapt as a separate -S
        // folder.
        write(publicRes.resolve("values/public.xml"), xml.append("</resources>\n").toString()
                .getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 0x7f01xxxx becomes 0x7f03xxxx and the other way round; every other id stays. R.java has anim
     * as type 0x01 and attr as 0x03, but aapt1 insists on attr as the first type.
     */
    static int swapId(int id) {
        // The type is the third byte from the top; the top-byte check leaves every id outside
        // package 0x7f, framework ids included, unchanged.
        int type = (id >>> 16) & 0xff;
        if ((id >>> 24) == 0x7f && (type == 1 || type == 3)) {
            // 4 - type maps 1 to 3 and 3 to 1: 0x7f010005 becomes 0x7f030005, and 0x7f030005
            // becomes 0x7f010005.
            return (id & 0xff00ffff) | ((4 - type) << 16);
        }
        return id;
    }

    static String swapIdsInText(String java) {
        // Both directions are handled in one pass over the hex literals, so a prefix just replaced
        // is never swapped back.
        Matcher matcher = Pattern.compile("0x7f0([13])").matcher(java);
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            matcher.appendReplacement(out, matcher.group(1).equals("1") ? "0x7f03" : "0x7f01");
        }
        return matcher.appendTail(out).toString();
    }

    static void swapAnimAndAttrInApk(Path apk) throws IOException {
        // The patched package is written beside the original and only then moved over it.
        Path patched = apk.resolveSibling("resources-patched.ap_");
        try (ZipFile zip = new ZipFile(apk.toFile());
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(patched))) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                byte[] bytes = zip.getInputStream(entry).readAllBytes();
                ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
                if (entry.getName().equals("resources.arsc")) {
                    patchTable(buffer);
                } else if (entry.getName().endsWith(".xml") && bytes.length > 8 && buffer.getShort(0) == 0x0003) {
                    patchXml(buffer);
                }
                ZipEntry copy = new ZipEntry(entry.getName());
                // ZipOutputStream needs the size and CRC of a STORED entry before it is written,
                // so these are computed from the patched bytes; every other entry is compressed
                // again by default.
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(bytes);
                    copy.setMethod(ZipEntry.STORED);
                    copy.setSize(bytes.length);
                    copy.setCrc(crc.getValue());
                }
                out.putNextEntry(copy);
                out.write(bytes);
                out.closeEntry();
            }
        }
        Files.move(patched, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    static void patchTable(ByteBuffer table) {
        // The table header's size sits at offset 2, and the top-level chunks follow it.
        int pos = table.getShort(2);
        while (pos < table.limit()) {
            // Every chunk stores a type (u16) at +0, its header size (u16) at +2 and its total
            // size (u32) at +4, which is how the loop steps from chunk to chunk.
            int size = table.getInt(pos + 4);
            // 0x0200 is a package chunk.
            if (table.getShort(pos) == 0x0200) {
                patchPackage(table, pos, size);
            }
            pos += size;
        }
    }

    static void patchPackage(ByteBuffer table, int start, int size) {
        // The type string pool: entry i names type i + 1, so exchange the offsets of entries 0 and 2.
        int typeStrings = start + table.getInt(start + 268);
        // The pool's header size at +2 leads to its offset array; with 4 bytes per entry, entry 2
        // sits 8 bytes after entry 0.
        int offsets = typeStrings + table.getShort(typeStrings + 2);
        int first = table.getInt(offsets);
        table.putInt(offsets, table.getInt(offsets + 8));
        table.putInt(offsets + 8, first);

        // Each typeSpec chunk with its type chunks, in id order once the ids are exchanged.
        Map<Integer, List<byte[]>> groups = new TreeMap<>();
        // The package's child chunks start right after its header.
        int pos = start + table.getShort(start + 2);
        int chunks = -1;
        List<byte[]> group = null;
        while (pos < start + size) {
            int type = table.getShort(pos);
            int chunkSize = table.getInt(pos + 4);
            // 0x0202 is a typeSpec chunk and 0x0201 a type chunk; both hold the type id in the
            // byte at +8.
            if (type == 0x0202 || type == 0x0201) {
                int id = table.get(pos + 8) & 0xff;
                id = id == 1 || id == 3 ? 4 - id : id;
                table.put(pos + 8, (byte) id);
                if (type == 0x0201) {
                    patchEntries(table, pos);
                } else {
                    // A typeSpec opens a new group, and the type chunks that follow it join that
                    // group, so every type chunk must come after its typeSpec.
                    group = groups.computeIfAbsent(id, key -> new ArrayList<>());
                }
                if (chunks < 0) {
                    // The rewrite starts where the first spec or type chunk began and lays the
                    // groups back to back; the total length is unchanged, so the spec and type
                    // chunks have to sit together.
                    chunks = pos;
                }
                // The copy is taken after patching, so the regrouped bytes carry the new ids.
                byte[] chunk = new byte[chunkSize];
                table.get(pos, chunk);
                group.add(chunk);
            }
            pos += chunkSize;
        }
        // The TreeMap orders groups by their new id, so the old anim group, now id 3, moves after
        // type 2 and types come out as 1, 2, 3 and so on.
        for (List<byte[]> sorted : groups.values()) {
            for (byte[] chunk : sorted) {
                table.put(chunks, chunk);
                chunks += chunk.length;
            }
        }
    }

    /** The values, bag parents and bag keys of one type chunk. */
    static void patchEntries(ByteBuffer table, int type) {
        // A type chunk stores its entry count at +12 and the start of its entries at +16; the
        // offset array follows its header.
        int count = table.getInt(type + 12);
        int entriesStart = type + table.getInt(type + 16);
        int offsets = type + table.getShort(type + 2);
        for (int i = 0; i < count; i++) {
            int offset = table.getInt(offsets + 4 * i);
            // An offset of -1 (0xFFFFFFFF) marks an entry absent from this configuration.
            if (offset == -1) {
                continue;
            }
            int entry = entriesStart + offset;
            int entrySize = table.getShort(entry);
            // Flag 0x0001 marks a bag: its parent reference is at +8 and its map count at +12, and
            // the 12-byte maps (a 4-byte name and an 8-byte value) start after the entry header.
            if ((table.getShort(entry + 2) & 0x0001) != 0) {
                swapIdAt(table, entry + 8);
                int maps = table.getInt(entry + 12);
                for (int m = 0; m < maps; m++) {
                    int map = entry + entrySize + 12 * m;
                    // A map's name is an attr id, so bag keys need the exchange too, along with
                    // the values.
                    swapIdAt(table, map);
                    patchValue(table, map + 4);
                }
            } else {
                // A simple entry's Res_value follows its 8-byte header.
                patchValue(table, entry + 8);
            }
        }
    }

    /** A Res_value that refers to a resource: reference, attribute and their dynamic forms. */
    static void patchValue(ByteBuffer buffer, int value) {
        // A Res_value keeps its data type at +3 and its data at +4; types 0x01, 0x02, 0x07 and
        // 0x08 are reference, attribute, dynamic reference and dynamic attribute.
        int dataType = buffer.get(value + 3) & 0xff;
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            swapIdAt(buffer, value + 4);
        }
    }

    static void swapIdAt(ByteBuffer buffer, int pos) {
        buffer.putInt(pos, swapId(buffer.getInt(pos)));
    }

    /** A compiled XML file: its resource map and the typed values of its attributes. */
    static void patchXml(ByteBuffer xml) {
        // The chunks start after the XML header, whose size is at offset 2.
        int pos = xml.getShort(2);
        while (pos < xml.limit()) {
            int type = xml.getShort(pos);
            int headerSize = xml.getShort(pos + 2);
            int size = xml.getInt(pos + 4);
            // 0x0180 is the resource map: one u32 attribute id per attribute name, in order, after
            // its header.
            if (type == 0x0180) {
                for (int id = pos + headerSize; id < pos + size; id += 4) {
                    swapIdAt(xml, id);
                }
            } else if (type == 0x0102) {
                int ext = pos + headerSize;
                int attributeStart = xml.getShort(ext + 8);
                int attributeSize = xml.getShort(ext + 10);
                int attributeCount = xml.getShort(ext + 12);
                for (int a = 0; a < attributeCount; a++) {
                    patchValue(xml, ext + attributeStart + a * attributeSize + 12);
                }
            }
            pos += size;
        }
    }

    static void write(Path file, byte[] bytes) throws IOException {
        // Parent folders are created first, since zip paths can be nested arbitrarily deep.
        Files.createDirectories(file.getParent());
        Files.write(file, bytes);
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order lists children before their parents, so each folder is already empty
            // when it is deleted.
            for (Path file : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(file);
            }
        }
    }
}
