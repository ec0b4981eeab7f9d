// Stand-in for AndEngine TMX extension (TMXLoader): reads a .tmx level asset with javax.xml DOM: map size and tile
// size, tilesets (image texture loaded through the TextureManager, tile properties), layers (base64 data, zlib or
// gzip; csv or <tile gid> also read), object groups with their objects and properties in file order. Tiles with
// properties are reported to the ITMXTilePropertiesListener. An unreadable file or an unknown tag throws
// TMXLoadException.
package org.andengine.extension.tmx;

import android.content.res.AssetManager;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TMXLoader {
    private static final int GLOBAL_TILE_ID_MASK = 0x1FFFFFFF;

    private final AssetManager mAssetManager;
    private final TextureManager mTextureManager;
    private final TextureOptions mTextureOptions;
    private final VertexBufferObjectManager mVertexBufferObjectManager;
    private final ITMXTilePropertiesListener mTMXTilePropertyListener;

    public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager, final TextureOptions pTextureOptions, final VertexBufferObjectManager pVertexBufferObjectManager, final ITMXTilePropertiesListener pTMXTilePropertyListener) {
        this.mAssetManager = pAssetManager;
        this.mTextureManager = pTextureManager;
        this.mTextureOptions = pTextureOptions;
        this.mVertexBufferObjectManager = pVertexBufferObjectManager;
        this.mTMXTilePropertyListener = pTMXTilePropertyListener;
    }

    public TMXTiledMap loadFromAsset(final String pAssetPath) throws TMXLoadException {
        try (InputStream in = this.mAssetManager.open(pAssetPath)) {
            return this.load(in);
        } catch (final IOException e) {
            throw new TMXLoadException("Could not load TMXTiledMap from asset: " + pAssetPath, e);
        }
    }

    public TMXTiledMap load(final InputStream pInputStream) throws TMXLoadException {
        final Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(pInputStream).getDocumentElement();
        } catch (final Exception e) {
            throw new TMXLoadException("Could not parse TMX file.", e);
        }
        if (!"map".equals(root.getTagName())) {
            throw new TMXLoadException("Unexpected start tag: '" + root.getTagName() + "'.");
        }
        // The orientation attribute is never read, and a missing width, height, tilewidth or
        // tileheight becomes -1 here. AndEngine's loader requires these attributes and rejects any
        // map whose orientation is not orthogonal.
        final TMXTiledMap map = new TMXTiledMap(intAttribute(root, "width", -1), intAttribute(root, "height", -1), intAttribute(root, "tilewidth", -1), intAttribute(root, "tileheight", -1));
        for (final Element child : children(root, "properties", "tileset", "layer", "objectgroup")) {
            if ("tileset".equals(child.getTagName())) {
                map.getTMXTileSets().add(this.loadTileSet(child));
            } else if ("layer".equals(child.getTagName())) {
                this.loadLayer(map, child);
            } else if ("objectgroup".equals(child.getTagName())) {
                map.getTMXObjectGroups().add(loadObjectGroup(child));
            }
        }
        return map;
    }

    private TMXTileSet loadTileSet(final Element pElement) throws TMXLoadException {
        // This stub refuses an external tileset, unlike AndEngine's loader, which reads the
        // tileset from its TSX asset.
        if (pElement.hasAttribute("source")) {
            throw new TMXLoadException("External tileset '" + pElement.getAttribute("source") + "' is not supported.");
        }
        final TMXTileSet tileSet = new TMXTileSet(intAttribute(pElement, "firstgid", 1), pElement.getAttribute("name"), intAttribute(pElement, "tilewidth", -1), intAttribute(pElement, "tileheight", -1), intAttribute(pElement, "spacing", 0), intAttribute(pElement, "margin", 0));
        for (final Element child : children(pElement, "image", "tile", "properties")) {
            if ("image".equals(child.getTagName())) {
                final String imageSource = child.getAttribute("source");
                final AssetBitmapTextureAtlasSource source;
                try {
                    source = AssetBitmapTextureAtlasSource.create(this.mAssetManager, imageSource);
                } catch (final IllegalArgumentException e) {
                    throw new TMXLoadException("Could not load tileset image: " + imageSource, e);
                }
                final BitmapTextureAtlas texture = new BitmapTextureAtlas(this.mTextureManager, source.getTextureWidth(), source.getTextureHeight(), BitmapTextureFormat.RGBA_8888, this.mTextureOptions);
                texture.addTextureAtlasSource(source, 0, 0);
                texture.load();
                tileSet.setImage(imageSource, texture);
            } else if ("tile".equals(child.getTagName())) {
                for (final Element properties : children(child, "properties")) {
                    final TMXProperties<TMXTileProperty> tileProperties = new TMXProperties<TMXTileProperty>();
                    for (final Element property : children(properties, "property")) {
                        tileProperties.add(new TMXTileProperty(property.getAttribute("name"), propertyValue(property)));
                    }
                    tileSet.addTMXTileProperties(intAttribute(child, "id", -1), tileProperties);
                }
            }
        }
        return tileSet;
    }

    private void loadLayer(final TMXTiledMap pMap, final Element pElement) throws TMXLoadException {
        final int columns = intAttribute(pElement, "width", pMap.getTileColumns());
        final int rows = intAttribute(pElement, "height", pMap.getTileRows());
        final TMXLayer layer = new TMXLayer(pElement.getAttribute("name"), columns, rows, pMap.getTileWidth(), pMap.getTileHeight());
        pMap.addTMXLayer(layer);
        for (final Element data : children(pElement, "properties", "data")) {
            if (!"data".equals(data.getTagName())) {
                continue;
            }
            final int[] globalTileIDs = readGlobalTileIDs(data, columns * rows);
            for (int i = 0; i < globalTileIDs.length && i < columns * rows; i++) {
                final int globalTileID = globalTileIDs[i];
                final TMXTileSet tileSet = globalTileID == 0 ? null : pMap.getTMXTileSetByGlobalTileID(globalTileID & GLOBAL_TILE_ID_MASK);
                final TMXTile tile = new TMXTile(globalTileID, i % columns, i / columns, pMap.getTileWidth(), pMap.getTileHeight(),
                        tileSet == null || tileSet.getTexture() == null ? null : tileSet.getTextureRegionFromGlobalTileID(globalTileID & GLOBAL_TILE_ID_MASK));
                layer.setTMXTile(tile);
                if (tileSet != null && this.mTMXTilePropertyListener != null) {
                    final TMXProperties<TMXTileProperty> properties = tileSet.getTMXTilePropertiesFromGlobalTileID(globalTileID & GLOBAL_TILE_ID_MASK);
                    if (properties != null) {
                        this.mTMXTilePropertyListener.onTMXTileWithPropertiesCreated(pMap, layer, tile, properties);
                    }
                }
            }
        }
    }

    private static int[] readGlobalTileIDs(final Element pData, final int pCount) throws TMXLoadException {
        final String encoding = pData.getAttribute("encoding");
        final String compression = pData.getAttribute("compression");
        if (encoding.isEmpty()) {
            final List<Element> tiles = children(pData, "tile");
            final int[] globalTileIDs = new int[tiles.size()];
            for (int i = 0; i < globalTileIDs.length; i++) {
                globalTileIDs[i] = (int) Long.parseLong(tiles.get(i).getAttribute("gid").isEmpty() ? "0" : tiles.get(i).getAttribute("gid"));
            }
            return globalTileIDs;
        }
        if ("csv".equals(encoding)) {
            final String[] values = pData.getTextContent().trim().split("\\s*,\\s*");
            final int[] globalTileIDs = new int[values.length];
            for (int i = 0; i < values.length; i++) {
                globalTileIDs[i] = (int) Long.parseLong(values[i].trim());
            }
            return globalTileIDs;
        }
        if (!"base64".equals(encoding)) {
            throw new TMXLoadException("Supplied encoding '" + encoding + "' is not supported.");
        }
        try {
            InputStream in = new ByteArrayInputStream(Base64.getMimeDecoder().decode(pData.getTextContent().trim()));
            if ("gzip".equals(compression)) {
                in = new GZIPInputStream(in);
            } else if ("zlib".equals(compression)) {
                in = new InflaterInputStream(in);
            } else if (!compression.isEmpty()) {
                throw new TMXLoadException("Supplied compression '" + compression + "' is not supported.");
            }
            final DataInputStream dataIn = new DataInputStream(in);
            final int[] globalTileIDs = new int[pCount];
            int read = 0;
            try {
                for (; read < pCount; read++) {
                    globalTileIDs[read] = Integer.reverseBytes(dataIn.readInt());
                }
            } catch (final EOFException e) {
                return Arrays.copyOf(globalTileIDs, read);
            }
            return globalTileIDs;
        } catch (final IOException | IllegalArgumentException e) {
            throw new TMXLoadException("Could not read layer data.", e);
        }
    }

    private static TMXObjectGroup loadObjectGroup(final Element pElement) throws TMXLoadException {
        final TMXObjectGroup objectGroup = new TMXObjectGroup(pElement.getAttribute("name"), intAttribute(pElement, "width", 0), intAttribute(pElement, "height", 0));
        for (final Element child : children(pElement, "properties", "object")) {
            if (!"object".equals(child.getTagName())) {
                continue;
            }
            final TMXObject object = new TMXObject(child.getAttribute("name"), child.getAttribute("type"), intAttribute(child, "x", 0), intAttribute(child, "y", 0), intAttribute(child, "width", 0), intAttribute(child, "height", 0));
            for (final Element properties : children(child, "properties")) {
                for (final Element property : children(properties, "property")) {
                    object.getTMXObjectProperties().add(new TMXObjectProperty(property.getAttribute("name"), propertyValue(property)));
                }
            }
            objectGroup.getTMXObjects().add(object);
        }
        return objectGroup;
    }

    private static String propertyValue(final Element pProperty) {
        return pProperty.hasAttribute("value") ? pProperty.getAttribute("value") : pProperty.getTextContent();
    }

    private static int intAttribute(final Element pElement, final String pName, final int pDefault) throws TMXLoadException {
        if (!pElement.hasAttribute(pName)) {
            return pDefault;
        }
        try {
            return (int) Float.parseFloat(pElement.getAttribute(pName));
        } catch (final NumberFormatException e) {
            throw new TMXLoadException("Attribute '" + pName + "' of <" + pElement.getTagName() + "> is not a number: " + pElement.getAttribute(pName), e);
        }
    }

    private static List<Element> children(final Element pElement, final String... pAllowedTags) throws TMXLoadException {
        final ArrayList<Element> children = new ArrayList<Element>();
        for (Node node = pElement.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            final Element child = (Element) node;
            if (!Arrays.asList(pAllowedTags).contains(child.getTagName())) {
                throw new TMXLoadException("Unexpected start tag: '" + child.getTagName() + "'.");
            }
            children.add(child);
        }
        return children;
    }

    public interface ITMXTilePropertiesListener {
        void onTMXTileWithPropertiesCreated(TMXTiledMap pTMXTiledMap, TMXLayer pTMXLayer, TMXTile pTMXTile, TMXProperties<TMXTileProperty> pTMXTileProperties);
    }
}
