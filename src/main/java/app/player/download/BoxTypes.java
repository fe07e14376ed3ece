package app.player.download;

import java.nio.charset.Charset;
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

    public static long toUnsigned(int value) {
        return value & 0xFFFFFFFFL;
    }

    public abstract static class BoxType {
        /**
         * The four-character code of a box class: its name without "Box", first letter lowered,
         * padded with spaces to four characters.
         */
        public static byte[] typeOf(Class<? extends BoxType> boxClass) {
            String name = boxClass.getSimpleName();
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

    public static class ParseException extends Exception {
        public ParseException(String message) {
            super(message);
        }
    }
}
