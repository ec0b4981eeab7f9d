// Stand-in for AndEngine (entity.text.Text): a text in a font. It holds at most as many characters as it was made with (or the
// capacity given); a longer setText throws. Its size is the widest line's width (from the font) by the lines' height.
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.opengl.font.FontUtils;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

public class Text extends Shape {
    protected final IFont mFont;
    protected final int mCharactersMaximum;
    protected final TextOptions mTextOptions;
    protected CharSequence mText;

    public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pText.length(), new TextOptions(), pVertexBufferObjectManager);
    }

    public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pText.length(), pTextOptions, pVertexBufferObjectManager);
    }

    public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pCharactersMaximum, new TextOptions(), pVertexBufferObjectManager);
    }

    public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, 0, pVertexBufferObjectManager);
        mFont = pFont;
        mCharactersMaximum = pCharactersMaximum;
        mTextOptions = pTextOptions;
        setText(pText);
    }

    public IFont getFont() { return mFont; }
    public CharSequence getText() { return mText; }
    public int getCharactersMaximum() { return mCharactersMaximum; }
    public TextOptions getTextOptions() { return mTextOptions; }
    public HorizontalAlign getHorizontalAlign() { return mTextOptions.getHorizontalAlign(); }
    public void setHorizontalAlign(final HorizontalAlign pHorizontalAlign) { mTextOptions.setHorizontalAlign(pHorizontalAlign); }

    public void setText(final CharSequence pText) throws OutOfCharactersException {
        if (pText.length() > mCharactersMaximum) {
            throw new OutOfCharactersException("Characters: maximum: '" + mCharactersMaximum + "' required: '" + pText.length() + "'.");
        }
        mText = pText;
        float width = 0;
        int lines = 1;
        int lineStart = 0;
        for (int i = 0; i <= pText.length(); i++) {
            if (i == pText.length() || pText.charAt(i) == '\n') {
                width = Math.max(width, FontUtils.measureText(mFont, pText, lineStart, i));
                if (i < pText.length()) {
                    lines++;
                }
                lineStart = i + 1;
            }
        }
        setSize(width, lines * mFont.getLineHeight());
    }
}
