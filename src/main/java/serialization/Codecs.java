/*
 * Creates four shared codecs once, in the static initializer: string, string list, int and int
 * list. Features.useDirect is read once and selects DirectCodec or LazyCodec for all four, each
 * built from the matching PrefsHelper or IntHelper constant.
 */
package serialization;

import codec.Codec;
import codec.DirectCodec;
import codec.Features;
import codec.IntCodec;
import codec.LazyCodec;

public abstract class Codecs {
    public static final Codec stringCodec;
    public static final Codec stringListCodec;
    public static final IntCodec intCodec;
    public static final IntCodec intListCodec;

    static {
        PrefsHelper stringHelper = PrefsHelper.STRING;
        boolean useDirect = Features.useDirect;
        stringCodec = useDirect ? new DirectCodec(stringHelper) : new LazyCodec(stringHelper);
        PrefsHelper stringListHelper = PrefsHelper.STRING_LIST;
        stringListCodec = useDirect ? new DirectCodec(stringListHelper) : new LazyCodec(stringListHelper);
        IntHelper intHelper = IntHelper.INT;
        intCodec = useDirect ? new DirectCodec(intHelper) : new LazyCodec(intHelper);
        IntHelper intListHelper = IntHelper.INT_LIST;
        intListCodec = useDirect ? new DirectCodec(intListHelper) : new LazyCodec(intListHelper);
    }
}
