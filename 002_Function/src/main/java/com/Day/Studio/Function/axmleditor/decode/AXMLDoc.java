/*
 * Loads an Android binary XML file into lists holding its string pool, style spans, resource-id
 * map and node chunks, changes attributes in those lists, and writes the whole file back with
 * every size recomputed. parse must run first: it reads the stream into one little-endian buffer,
 * walks the chunks in order and fills the shared lists, in which every name, namespace and string
 * value is an index into strings. findElement, setString and setValue then locate and edit nodes,
 * adding strings and resource ids as needed and renumbering stored indexes when a mapped name has
 * to be inserted. build serializes the current lists, so its output includes every edit made since
 * parse, and release empties them.
 */
package com.Day.Studio.Function.axmleditor.decode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * An Android binary XML document, such as the compiled AndroidManifest.xml inside an APK: its string
 * pool, its resource-id map, and its namespace, element and CDATA chunks in file order.
 */
public class AXMLDoc {

    /**
     * Namespace uri given to attributes that are added with a resource id.
     */
    public static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Value types; attributeName shifts attribute and CDATA data only when the type is
     * TYPE_STRING.
     */
    public static final int TYPE_STRING = 0x03;
    public static final int TYPE_INT_DEC = 0x10;
    public static final int TYPE_INT_BOOLEAN = 0x12;

    /**
     * Chunk type codes, read from the first 16 bits of each chunk header.
     */
    private static final int XML = 0x0003, STRING_POOL = 0x0001, RESOURCE_MAP = 0x0180;
    private static final int START_NAMESPACE = 0x0100, START_ELEMENT = 0x0102, CDATA = 0x0104;
    /**
     * UTF8_FLAG selects the string encoding in readString and buildStrings; SORTED_FLAG is cleared
     * whenever a string is added, because added strings break any sort order.
     */
    private static final int SORTED_FLAG = 0x1, UTF8_FLAG = 0x100;

    /**
     * Kept from the parsed pool so that build writes strings back in the same encoding.
     */
    private int poolFlags;
    /**
     * Indexes held by nodes, attributes and spans point into this list, so inserting anywhere
     * except the end requires the shifting done in attributeName.
     */
    final List<String> strings = new ArrayList<>();
    /**
     * One span list per styled string, in string order, stored without the -1 terminator.
     */
    private final List<int[]> styles = new ArrayList<>();
    /**
     * resourceIds.get(i) is the resource id of strings.get(i); only the first resourceIds.size()
     * strings have one.
     */
    final List<Integer> resourceIds = new ArrayList<>();
    final List<Node> nodes = new ArrayList<>();

    /**
     * A namespace, element or CDATA chunk. Its string fields hold string pool indexes, -1 for none.
     */
    public static class Node {
        /**
         * comment is a string index, so it is renumbered like the other indexes.
         */
        int type, line, comment;
        // A namespace chunk holds its prefix in ns and its uri in name; CDATA holds its text in name.
        int ns, name;
        /**
         * Attribute positions from the start-element chunk; attribute() adjusts them when it
         * inserts an attribute.
         */
        int idIndex, classIndex, styleIndex;
        /**
         * Only CDATA nodes use these: the typed value that follows the text.
         */
        int valueType, valueData;
        final List<Attribute> attributes = new ArrayList<>();
    }

    static class Attribute {
        /**
         * ns and name are string indexes, raw is a string index or -1, and data is a string index
         * only when type is TYPE_STRING.
         */
        int ns, name, raw, type, data;
    }

    /**
     * Reads the whole document and closes the stream.
     */
    public void parse(InputStream in) throws IOException {
        ByteBuffer buf;
        // The entire stream is read first because chunks are located by absolute offsets into one
        // buffer.
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = input.read(chunk)) != -1; ) {
                bytes.write(chunk, 0, n);
            }
            buf = ByteBuffer.wrap(bytes.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        }
        // The header at offset 0 must carry the XML type; its header size at offset 2 is where the
        // first inner chunk starts, and the int at offset 4 is the file size.
        if (buf.getShort(0) != XML) {
            throw new IOException("not a binary XML document");
        }
        // Each chunk starts with its type, header size and total size; body is where its data
        // begins after the header, and at advances by the total size.
        for (int at = buf.getShort(2), end = buf.getInt(4), size; at < end; at += size) {
            int type = buf.getShort(at), body = at + buf.getShort(at + 2);
            size = buf.getInt(at + 4);
            // A size below the 8-byte chunk header would stop at from advancing, so it is
            // rejected.
            if (size < 8) {
                throw new IOException("bad chunk size at " + at);
            } else if (type == STRING_POOL) {
                parseStrings(buf, at, body);
            } else if (type == RESOURCE_MAP) {
                // The resource map is a plain run of ints from the end of its header to the end of
                // the chunk.
                for (int i = body; i < at + size; i += 4) {
                    resourceIds.add(buf.getInt(i));
                }
            } else if (type >= START_NAMESPACE && type <= CDATA) {
                nodes.add(parseNode(buf, type, at, body));
            } else {
                throw new IOException("unknown chunk type " + type);
            }
        }
    }

    private void parseStrings(ByteBuffer buf, int at, int offsets) {
        // After the 8-byte chunk header come the string count, style count, flags, and the offsets
        // of string data and style data from the chunk start.
        int count = buf.getInt(at + 8), styleCount = buf.getInt(at + 12);
        poolFlags = buf.getInt(at + 16);
        int stringsStart = at + buf.getInt(at + 20), stylesStart = at + buf.getInt(at + 24);
        for (int i = 0; i < count; i++) {
            // String offsets follow the pool header, and each is relative to stringsStart.
            strings.add(readString(buf, stringsStart + buf.getInt(offsets + 4 * i)));
        }
        for (int i = 0; i < styleCount; i++) {
            // Style offsets come right after the count string offsets and are relative to
            // stylesStart; each style runs as ints up to a -1 marker, which is not stored.
            int p = stylesStart + buf.getInt(offsets + 4 * (count + i)), n = 0;
            while (buf.getInt(p + 4 * n) != -1) {
                n++;
            }
            int[] spans = new int[n];
            for (int j = 0; j < n; j++) {
                spans[j] = buf.getInt(p + 4 * j);
            }
            styles.add(spans);
        }
    }

    private String readString(ByteBuffer buf, int p) {
        // A UTF-8 entry holds two lengths of one or two bytes each, the second being the byte
        // count; a set high bit means a second byte follows.
        if ((poolFlags & UTF8_FLAG) != 0) {
            p += (buf.get(p) & 0x80) != 0 ? 2 : 1; // skips the length in UTF-16 units
            int length = buf.get(p++) & 0xff;
            // In the two-byte form, bytes 0x81 0x05 give (1 << 8) | 5 = 261 bytes.
            if ((length & 0x80) != 0) {
                length = (length & 0x7f) << 8 | buf.get(p++) & 0xff;
            }
            // Decoding straight from the backing array works because buf came from wrap, so buffer
            // offsets are array offsets.
            return new String(buf.array(), p, length, StandardCharsets.UTF_8);
        }
        // A UTF-16 entry starts with its length in 16-bit units; if the 0x8000 bit is set, the
        // length spans two shorts, high part first.
        int length = buf.getShort(p) & 0xffff;
        p += 2;
        if ((length & 0x8000) != 0) {
            length = (length & 0x7fff) << 16 | buf.getShort(p) & 0xffff;
            p += 2;
        }
        // Each unit takes two bytes, so 2 * length bytes are decoded, and the trailing zero unit
        // is left out.
        return new String(buf.array(), p, 2 * length, StandardCharsets.UTF_16LE);
    }

    private static Node parseNode(ByteBuffer buf, int type, int at, int p) {
        Node node = new Node();
        node.type = type;
        // line and comment follow the 8-byte chunk header; the node body p begins after the
        // 16-byte header.
        node.line = buf.getInt(at + 8);
        node.comment = buf.getInt(at + 12);
        if (type == CDATA) {
            // CDATA body: text index at p, then an 8-byte typed value whose type byte is at p + 7
            // and whose data is at p + 8.
            node.name = buf.getInt(p);
            node.valueType = buf.get(p + 7) & 0xff;
            node.valueData = buf.getInt(p + 8);
            return node;
        }
        node.ns = buf.getInt(p);
        node.name = buf.getInt(p + 4);
        if (type == START_ELEMENT) {
            // Attribute start offset from p and entry size, then the count and the id, class and
            // style positions, the last four read unsigned.
            int start = buf.getShort(p + 8), size = buf.getShort(p + 10), count = buf.getShort(p + 12) & 0xffff;
            node.idIndex = buf.getShort(p + 14) & 0xffff;
            node.classIndex = buf.getShort(p + 16) & 0xffff;
            node.styleIndex = buf.getShort(p + 18) & 0xffff;
            // Each attribute holds ns, name and raw at offsets 0, 4 and 8, then a typed value with
            // its type byte at 15 and its data at 16.
            for (int i = 0, q = p + start; i < count; i++, q += size) {
                Attribute a = new Attribute();
                a.ns = buf.getInt(q);
                a.name = buf.getInt(q + 4);
                a.raw = buf.getInt(q + 8);
                a.type = buf.get(q + 15) & 0xff;
                a.data = buf.getInt(q + 16);
                node.attributes.add(a);
            }
        }
        return node;
    }

    /**
     * Writes the document and closes the stream.
     */
    public void build(OutputStream out) throws IOException {
        // The body is built first, without the file header, because the header's size field needs
        // the body length.
        Bytes body = new Bytes();
        buildStrings(body);
        // A map with no ids is left out entirely.
        if (!resourceIds.isEmpty()) {
            // 8-byte header plus 4 bytes per id, so 3 ids give 20.
            body.u16(RESOURCE_MAP).u16(8).u32(8 + 4 * resourceIds.size());
            for (int id : resourceIds) {
                body.u32(id);
            }
        }
        for (Node node : nodes) {
            // A 16-byte header plus ns and name gives 24 for namespace and end chunks; a start
            // element adds 12 bytes of fields plus 20 per attribute, so 2 attributes give 76;
            // CDATA is 16 + 4 + 8 = 28.
            int size = node.type == START_ELEMENT ? 36 + 20 * node.attributes.size() : node.type == CDATA ? 28 : 24;
            body.u16(node.type).u16(16).u32(size).u32(node.line).u32(node.comment);
            if (node.type == CDATA) {
                // Typed value: size 8, then a zero byte and the type byte, which is what
                // u16(valueType << 8) writes in little-endian order.
                body.u32(node.name).u16(8).u16(node.valueType << 8).u32(node.valueData);
                continue;
            }
            body.u32(node.ns).u32(node.name);
            if (node.type == START_ELEMENT) {
                // Attribute start 20 and entry size 20 match the 20-byte attribute entries written
                // below.
                body.u16(20).u16(20).u16(node.attributes.size());
                body.u16(node.idIndex).u16(node.classIndex).u16(node.styleIndex);
                for (Attribute a : node.attributes) {
                    body.u32(a.ns).u32(a.name).u32(a.raw).u16(8).u16(a.type << 8).u32(a.data);
                }
            }
        }
        try (OutputStream output = out) {
            // The file header holds the XML type, header size 8 and a total size that counts the
            // header itself.
            new Bytes().u16(XML).u16(8).u32(8 + body.size()).writeTo(output);
            body.writeTo(output);
        }
    }

    private void buildStrings(Bytes out) throws IOException {
        // Keeps the pool's original encoding, read from poolFlags.
        boolean utf8 = (poolFlags & UTF8_FLAG) != 0;
        Bytes offsets = new Bytes(), data = new Bytes(), styleData = new Bytes();
        for (String s : strings) {
            // Each string offset is relative to the start of the string data.
            offsets.u32(data.size());
            byte[] bytes = s.getBytes(utf8 ? StandardCharsets.UTF_8 : StandardCharsets.UTF_16LE);
            if (utf8) {
                // A UTF-8 entry is the UTF-16 length, the byte length, the bytes and one zero
                // byte; a UTF-16 entry is the unit count, two-byte units and a zero unit.
                data.length8(s.length()).length8(bytes.length).put(bytes).write(0);
            } else {
                // Counts above 0x7fff take two shorts: first the high part with 0x8000 set, then
                // the low 16 bits written by u16(s.length()).
                if (s.length() > 0x7fff) {
                    data.u16(s.length() >> 16 | 0x8000);
                }
                data.u16(s.length()).put(bytes).u16(0);
            }
        }
        // String data is padded to a multiple of 4 so the style data after it stays int-aligned.
        while (data.size() % 4 != 0) {
            data.write(0);
        }
        for (int[] spans : styles) {
            // Style offsets follow all string offsets and are relative to the start of the style
            // data.
            offsets.u32(styleData.size());
            for (int span : spans) {
                styleData.u32(span);
            }
            styleData.u32(-1);
        }
        // When there are styles, two more -1 ints close the style data.
        if (!styles.isEmpty()) {
            styleData.u32(-1).u32(-1);
        }
        // 28 is the pool header size: the 8-byte chunk header plus five ints.
        int stringsStart = 28 + offsets.size();
        out.u16(STRING_POOL).u16(28).u32(stringsStart + data.size() + styleData.size());
        out.u32(strings.size()).u32(styles.size()).u32(poolFlags);
        // With no styles, the style start is written as 0.
        out.u32(stringsStart).u32(styles.isEmpty() ? 0 : stringsStart + data.size());
        offsets.writeTo(out);
        data.writeTo(out);
        styleData.writeTo(out);
    }

    /**
     * Drops what the document holds.
     */
    public void release() {
        // poolFlags is kept.
        strings.clear();
        styles.clear();
        resourceIds.clear();
        nodes.clear();
    }

    /**
     * The first start element with this name and no namespace.
     */
    public Node findElement(String name) throws IOException {
        // ns == -1 limits the match to elements with no namespace, and the name is compared with
        // the pool string.
        for (Node node : nodes) {
            if (node.type == START_ELEMENT && node.ns == -1 && name.equals(strings.get(node.name))) {
                return node;
            }
        }
        // A missing element raises IOException rather than returning null.
        throw new IOException("no <" + name + "> element");
    }

    /**
     * Sets an attribute to a plain string, adding it when missing; a null value leaves it as it was.
     */
    public void setString(Node element, String name, int resId, String value) {
        if (value != null) {
            Attribute a = attribute(element, name, resId);
            // raw and data both point to the pool string, and stringIndex reuses it if it is
            // already there.
            a.type = TYPE_STRING;
            a.raw = a.data = stringIndex(value);
        }
    }

    /**
     * Sets an attribute to a typed value, such as TYPE_INT_DEC, adding it when missing.
     */
    public void setValue(Node element, String name, int resId, int type, int data) {
        Attribute a = attribute(element, name, resId);
        a.type = type;
        // raw is -1 because the value is not stored as a string.
        a.raw = -1;
        a.data = data;
    }

    /**
     * The element's attribute with this resource id in the android namespace, or, for resId 0, with
     * this name and no namespace. A missing one is added where it keeps the ids in ascending order.
     */
    private Attribute attribute(Node element, String name, int resId) {
        // at starts at the end, so a missing attribute is appended unless the id scan finds an
        // earlier slot.
        int at = element.attributes.size();
        // For resId != 0, a name index inside the resource map gives the attribute's id, and any
        // other name counts as id 0.
        for (int i = at - 1; i >= 0; i--) {
            Attribute a = element.attributes.get(i);
            int id = a.name >= 0 && a.name < resourceIds.size() ? resourceIds.get(a.name) : 0;
            // resId 0 matches by name among attributes with no namespace; otherwise only the id
            // decides.
            if (resId != 0 ? id == resId : a.ns == -1 && name.equals(strings.get(a.name))) {
                return a;
            }
            // Going backwards, at ends at the lowest index whose id is 0 or above resId: ids 5, 9,
            // 0 with resId 7 give at = 1, so the new attribute goes between 5 and 9.
            if (resId != 0 && (id == 0 || id > resId)) {
                at = i;
            }
        }
        Attribute a = new Attribute();
        // An attribute with a resource id takes its name from the mapped part of the pool and the
        // android namespace.
        a.name = resId != 0 ? attributeName(name, resId) : stringIndex(name);
        a.ns = resId != 0 ? stringIndex(ANDROID_NS) : -1;
        element.attributes.add(at, a);
        // These positions count from 1, with 0 for none, so a value above at names an attribute at
        // or after the insertion point, which has moved up by one.
        element.idIndex += element.idIndex > at ? 1 : 0;
        element.classIndex += element.classIndex > at ? 1 : 0;
        element.styleIndex += element.styleIndex > at ? 1 : 0;
        return a;
    }

    private int stringIndex(String s) {
        // An existing entry is reused; a new one goes at the end, so no stored index changes.
        int i = strings.indexOf(s);
        if (i < 0) {
            strings.add(s);
            poolFlags &= ~SORTED_FLAG;
            return strings.size() - 1;
        }
        return i;
    }

    /**
     * The index of the attribute name that the resource-id map gives resId. A missing one is inserted
     * after the mapped names, which moves every later string up by one.
     */
    private int attributeName(String name, int resId) {
        // A name already in the map is reused by its index, which is also its string index.
        int i = resourceIds.indexOf(resId);
        if (i >= 0) {
            return i;
        }
        // The new name must sit at index resourceIds.size() so its id lines up with it, which
        // moves every string at or after that index up by one.
        i = resourceIds.size();
        // Every stored index is shifted; -1 for none stays -1 because it is below i.
        for (Node node : nodes) {
            node.comment = shift(node.comment, i);
            node.ns = shift(node.ns, i);
            node.name = shift(node.name, i);
            // Value data is a string index only for TYPE_STRING; other types keep their data.
            node.valueData = node.valueType == TYPE_STRING ? shift(node.valueData, i) : node.valueData;
            for (Attribute a : node.attributes) {
                a.ns = shift(a.ns, i);
                a.name = shift(a.name, i);
                a.raw = shift(a.raw, i);
                a.data = a.type == TYPE_STRING ? shift(a.data, i) : a.data;
            }
        }
        for (int[] spans : styles) {
            // Only every third span int, starting from the first, is shifted as a string index.
            for (int j = 0; j < spans.length; j += 3) {
                spans[j] = shift(spans[j], i);
            }
        }
        // Styles run parallel to strings, so if styled strings lie at or after i, an empty span
        // list keeps them aligned.
        if (i < styles.size()) {
            styles.add(i, new int[0]);
        }
        strings.add(i, name);
        resourceIds.add(resId);
        poolFlags &= ~SORTED_FLAG;
        return i;
    }

    /**
     * With from = 3, index 2 stays 2, index 3 becomes 4, and -1 stays -1.
     */
    private static int shift(int index, int from) {
        return index >= from ? index + 1 : index;
    }

    /**
     * A little-endian byte buffer.
     */
    private static class Bytes extends ByteArrayOutputStream {

        /**
         * write keeps only the low 8 bits, so this writes the low byte and then the next one.
         */
        Bytes u16(int value) {
            write(value);
            write(value >> 8);
            return this;
        }

        Bytes u32(int value) {
            // The low 16 bits go first, then the high 16.
            return u16(value).u16(value >> 16);
        }

        /**
         * Lengths up to 0x7f take one byte; larger ones take two with the high bit set, so 300
         * gives 0x81 then 0x2c.
         */
        Bytes length8(int length) {
            if (length > 0x7f) {
                write(length >> 8 | 0x80);
            }
            write(length);
            return this;
        }

        Bytes put(byte[] bytes) {
            write(bytes, 0, bytes.length);
            return this;
        }
    }
}
