package androidx.core.widget;

import com.priveno.object.PositionConverter;

public final class b_2 {
    public static float z(int row, int tileSize, int mapHeight, int offset) {
        return PositionConverter.convertY(row, tileSize, mapHeight, offset);
    }
}
