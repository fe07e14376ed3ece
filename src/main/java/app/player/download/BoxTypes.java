/*
 * Defines the MP4 box classes and a recursive parser that turns a fully buffered box into a tree
 * of BoxType objects. classOf matches a four-byte type against each class's code from typeOf.
 * parseBox creates the matching class, skips a container's fixed fields, then walks its children,
 * recursing into those the container allows and skipping the rest. Each returning path leaves the
 * buffer at the box's end, so a caller can read the next header straight after.
 */
package app.player.download;

import ad.cache.AdConfig;
import data.ByteBuffer2;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The MP4 box types the parser knows: one class per box, named after its four-character code
 * ("FtypBox" is "ftyp", "UrlBox" is "url "). topLevelBoxes may stand at the top of a file, and
 * containerChildren gives the boxes each container may hold.
 */
public final class BoxTypes {
    public static final String TAG = "BoxTypes";

    public static final Set<Class<? extends BoxType>> topLevelBoxes = new AllEventSet();
    public static final Map<Class<? extends BoxType>, Set<Class<? extends BoxType>>> containerChildren = new EventSetMap();

    /**
     * Bytes of fixed fields that come before the child boxes of these containers (version and
     * flags, entry counts, sample entry fields).
     */
    public static final Map<Class<? extends BoxType>, Integer> fieldsBeforeChildren = new HashMap<>();

    static {
        // A container with no entry here has its children start right after its header.
        fieldsBeforeChildren.put(MetaBox.class, 4);
        fieldsBeforeChildren.put(DrefBox.class, 8);
        fieldsBeforeChildren.put(StsdBox.class, 8);
        fieldsBeforeChildren.put(Avc1Box.class, 78);
        fieldsBeforeChildren.put(Mp4aBox.class, 28);
    }

    public static long toUnsigned(int value) {
        // Box sizes are unsigned 32-bit values read into an int; masking keeps them positive, so
        // an int of -1 becomes 4294967295.
        return value & 0xFFFFFFFFL;
    }

    /**
     * The known box class with this four-character code, or null.
     */
    public static Class<? extends BoxType> classOf(byte[] type) {
        // A linear search over the set of box classes that recomputes each code with typeOf; a
        // code that matches no class gives null.
        for (Class<? extends BoxType> boxClass : new CombinedEventSet()) {
            if (java.util.Arrays.equals(BoxType.typeOf(boxClass), type)) {
                return boxClass;
            }
        }
        return null;
    }

    /**
     * Reads the body of a box whose header (headerSize bytes) was just read, and leaves the
     * buffer at the box's end. The children a container may hold are read into the box's children;
     * any other child is skipped. The whole box must be buffered.
     */
    public static BoxType parseBox(ByteBuffer2 buffer, long size, byte[] type, byte[] userType, int headerSize,
                                   AdConfig logger) throws ParseException {
        Class<? extends BoxType> boxClass = classOf(type);
        if (boxClass == null) {
            // A box passed in with an unknown type fails here; unknown children never reach this
            // point, because the caller checks classOf first.
            throw new ParseException("Unknown box type " + new String(type, Charset.forName("US-ASCII")));
        }
        BoxType box;
        try {
            // Reflection needs each box class to have an accessible no-argument constructor; any
            // failure becomes a ParseException.
            box = boxClass.newInstance();
        } catch (Exception e) {
            throw new ParseException("Cannot create box " + boxClass.getSimpleName());
        }
        box.size = size;
        box.userType = userType;
        // Offset just past this box, given that its header is already consumed: a 100-byte box
        // with an 8-byte header, read up to position 8, ends at 100.
        int end = (int) (buffer.position + size - headerSize);
        // Only classes with an entry in containerChildren are containers; any other box has its
        // body skipped whole.
        Set<Class<? extends BoxType>> allowed = containerChildren.get(boxClass);
        if (allowed != null) {
            Integer fields = fieldsBeforeChildren.get(boxClass);
            buffer.skipTo(buffer.position + (fields == null ? 0 : fields));
            // A child header needs at least 8 bytes; fewer remaining bytes are treated as padding
            // and skipped by the final skipTo.
            while (end - buffer.position >= 8) {
                // Child sizes count from here, the first byte of the child's header.
                int start = buffer.position;
                long childSize = toUnsigned(buffer.readInt());
                byte[] childType = new byte[4];
                buffer.read(childType);
                int childHeader = 8;
                // Size 1 means a 64-bit size follows the type, making the header 16 bytes; size 0
                // means the child runs to the end of its parent.
                if (childSize == 1L) {
                    childSize = buffer.readLong();
                    childHeader += 8;
                } else if (childSize == 0L) {
                    childSize = end - start;
                }
                byte[] childUserType = new byte[16];
                // A uuid child adds its 16-byte user type to the header; for other children the
                // new array is passed along unread.
                if (java.util.Arrays.equals(childType, BoxType.uuidType())) {
                    buffer.read(childUserType);
                    childHeader += 16;
                }
                // A size smaller than its own header, or one running past the parent's end, is
                // rejected, so the loop always moves forward by at least 8 bytes and never reads
                // outside the parent.
                if (childSize < childHeader || start + childSize > end) {
                    throw new ParseException("Invalid size " + childSize + " of a box in "
                            + boxClass.getSimpleName());
                }
                Class<? extends BoxType> childClass = classOf(childType);
                // Allowed children are parsed recursively; each recursive call ends exactly at
                // start plus childSize, the same place the skip branch reaches.
                if (childClass != null && allowed.contains(childClass)) {
                    box.children.add(parseBox(buffer, childSize, childType, childUserType, childHeader, logger));
                } else {
                    logger.log(TAG, "Skipped box " + new String(childType, Charset.forName("US-ASCII")) + " in "
                            + boxClass.getSimpleName());
                    buffer.skipTo((int) (start + childSize));
                }
            }
        }
        // Moves to the box's end whatever the body held: the whole body of a leaf box, or the
        // trailing bytes of a container.
        buffer.skipTo(end);
        return box;
    }

    public abstract static class BoxType {
        public long size;
        public byte[] userType;
        public final List<BoxType> children = new ArrayList<>();

        /**
         * The four-character code of a box class: its name without "Box", first letter lowered,
         * padded with spaces to four characters.
         */
        public static byte[] typeOf(Class<? extends BoxType> boxClass) {
            String name = boxClass.getSimpleName();
            // Drops the three letters of "Box": FtypBox gives "ftyp", AvcCBox gives "avcC", and
            // UrlBox gives "url", which is then padded to "url ".
            name = name.substring(0, name.length() - 3);
            name = Character.toLowerCase(name.charAt(0)) + name.substring(1);
            while (name.length() < 4) {
                name += " ";
            }
            return name.getBytes(Charset.forName("US-ASCII"));
        }

        /**
         * A box of this type carries a 16-byte user type after its size fields.
         */
        public static byte[] uuidType() {
            return "uuid".getBytes(Charset.forName("US-ASCII"));
        }
    }

    public static final class FtypBox extends BoxType {
    }

    public static final class PdinBox extends BoxType {
    }

    public static final class MoovBox extends BoxType {
    }

    public static final class MoofBox extends BoxType {
    }

    public static final class MfraBox extends BoxType {
    }

    public static final class MdatBox extends BoxType {
    }

    public static final class FreeBox extends BoxType {
    }

    public static final class SkipBox extends BoxType {
    }

    public static final class MetaBox extends BoxType {
    }

    public static final class MvhdBox extends BoxType {
    }

    public static final class TrakBox extends BoxType {
    }

    public static final class MvexBox extends BoxType {
    }

    public static final class IpmcBox extends BoxType {
    }

    public static final class UdtaBox extends BoxType {
    }

    public static final class TkhdBox extends BoxType {
    }

    public static final class TrefBox extends BoxType {
    }

    public static final class EdtsBox extends BoxType {
    }

    public static final class MdiaBox extends BoxType {
    }

    public static final class ElstBox extends BoxType {
    }

    public static final class MdhdBox extends BoxType {
    }

    public static final class HdlrBox extends BoxType {
    }

    public static final class MinfBox extends BoxType {
    }

    public static final class VmhdBox extends BoxType {
    }

    public static final class SmhdBox extends BoxType {
    }

    public static final class HmhdBox extends BoxType {
    }

    public static final class NmhdBox extends BoxType {
    }

    public static final class DinfBox extends BoxType {
    }

    public static final class StblBox extends BoxType {
    }

    public static final class DrefBox extends BoxType {
    }

    public static final class UrlBox extends BoxType {
    }

    public static final class UrnBox extends BoxType {
    }

    public static final class StsdBox extends BoxType {
    }

    public static final class SttsBox extends BoxType {
    }

    public static final class CttsBox extends BoxType {
    }

    public static final class StscBox extends BoxType {
    }

    public static final class StszBox extends BoxType {
    }

    public static final class Stz2Box extends BoxType {
    }

    public static final class StcoBox extends BoxType {
    }

    public static final class Co64Box extends BoxType {
    }

    public static final class StssBox extends BoxType {
    }

    public static final class StshBox extends BoxType {
    }

    public static final class PadbBox extends BoxType {
    }

    public static final class StdpBox extends BoxType {
    }

    public static final class SdtpBox extends BoxType {
    }

    public static final class SbgpBox extends BoxType {
    }

    public static final class SgpdBox extends BoxType {
    }

    public static final class SubsBox extends BoxType {
    }

    public static final class Avc1Box extends BoxType {
    }

    public static final class AvcCBox extends BoxType {
    }

    public static final class Mp4aBox extends BoxType {
    }

    public static final class EsdsBox extends BoxType {
    }

    public static final class MehdBox extends BoxType {
    }

    public static final class TrexBox extends BoxType {
    }

    public static final class CprtBox extends BoxType {
    }

    /**
     * Reads box headers step by step as bytes arrive: size, type, the 64-bit size when size is 1,
     * and the user type of a uuid box, then the box itself.
     */
    public static class BoxReader {
        public enum State {
            BeforeBox,
            AfterSize,
            AfterType,
            AfterExtendedSze,
            InBox
        }

        public final ByteBuffer2 buffer;
        public final AdConfig logger;
        /**
         * A reader starts before any header; type and userType are reused for each box instead of
         * being reallocated.
         */
        public State state = State.BeforeBox;
        public long size;
        public long headerSize;
        public final byte[] type = new byte[4];
        public final byte[] userType = new byte[16];

        public BoxReader(ByteBuffer2 buffer, AdConfig logger) {
            this.buffer = buffer;
            this.logger = logger;
        }
    }

    /**
     * Raised for unknown types, for classes that cannot be created, and for child sizes that do
     * not fit their parent.
     */
    public static class ParseException extends Exception {
        public ParseException(String message) {
            super(message);
        }
    }
}
