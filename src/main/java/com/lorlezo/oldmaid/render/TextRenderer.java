/*
 * Draws bitmap-font text from glyph atlases that an XML file describes. load must run first: it
 * fills per-style glyph maps for sizes 20, 30 and 40 and loads each atlas texture once. drawText
 * only queues a request. flush later positions each queued line by its alignment, draws it glyph
 * by glyph through the shared SpriteBatch and empties the queue. wrapText and getLineHeight
 * measure with the same glyph widths to split text into lines and pages before drawing.
 */
package com.lorlezo.oldmaid.render;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import com.lorlezo.oldmaid.storage.FileStorage;

public class TextRenderer {
    /**
     * Fraction of glyph entries that load has processed, from 0 to 1.
     */
    private static double progress;

    private SpriteQuad glyphSprite;
    /**
     * Each array is indexed by style id 0 to 4 and maps a character code to its glyph region.
     */
    private Map<Integer, AtlasRegion>[] glyphsSize20;
    private Map<Integer, AtlasRegion>[] glyphsSize30;
    private Map<Integer, AtlasRegion>[] glyphsSize40;
    private Map<Integer, AtlasRegion>[] glyphsSpare;
    /**
     * Holds up to 60 pending requests. maxQueued keeps the highest count ever queued.
     */
    private final TextSpec[] queue;
    private int maxQueued;
    private int queueCount;
    private final SpriteBatch renderer;
    private final int padding = 5;
    /**
     * With both offsets at 0, a glyph's advance is just its region width.
     */
    private final int offsetX = 0;
    private final int offsetY = 0;

    public TextRenderer(SpriteBatch spriteBatch) {
        this.renderer = spriteBatch;
        queue = new TextSpec[60];
    }

    public static synchronized void setProgress(double progress) {
        TextRenderer.progress = progress;
    }

    /**
     * Needs load to have run and a space glyph for the style. Sizes other than 20 are measured
     * with the size-30 glyphs. Words are split on single spaces and never broken. The result has
     * one string per page, and the lines within a page are joined by newlines.
     */
    public String[] wrapText(int style, String text, int size, Rectangle rect) {
        if (text == null) {
            return new String[] { "" };
        }
        Map<Integer, AtlasRegion> currentGlyphs;
        if (size != 20) {
            currentGlyphs = glyphsSize30[style];
        } else {
            currentGlyphs = glyphsSize20[style];
        }
        int scanWidth = rect.w;
        StringBuilder finalString = new StringBuilder();
        String[] wordGroups = text.split(" ");
        int charOffsetX = offsetX;
        int charOffsetY = offsetY;
        AtlasRegion spaceData = currentGlyphs.get((int) ' ');
        // The space glyph sets both the gap added after each word and the line height.
        int spaceAdvance = (spaceData.w - charOffsetX) + charOffsetY;
        int lineHeight = spaceData.h;
        int lineWidth = 0;
        // Padding is removed from both sides; for example, rect.w 200 leaves 190.
        scanWidth -= (padding * 2);
        int lineBuffer = 0;
        for (String wordGroup : wordGroups) {
            int wordWidth = 0;
            int paragraphCount = 0;
            boolean pageBreak = false;
            // '|' and '\n' inside a word are not measured, and characters without a glyph add
            // nothing.
            for (int loop = 0; loop < wordGroup.length(); loop++) {
                char index = wordGroup.charAt(loop);
                if (index == '|') {
                    pageBreak = true;
                } else if (index == '\n') {
                    paragraphCount++;
                } else {
                    AtlasRegion data = currentGlyphs.get((int) index);
                    int glyphWidth;
                    if (data != null) {
                        glyphWidth = (data.w - charOffsetX) + charOffsetY;
                        wordWidth += glyphWidth;
                    }
                }
            }
            // The total must stay strictly below the width. With 190 available, a space of 10 and
            // words of 100 and 80, the first word leaves lineWidth at 110; 110 + 80 = 190 does not
            // fit, so the second word wraps. Words that start with "[image]" never wrap.
            if (lineWidth + wordWidth < scanWidth || wordGroup.startsWith("[image]")) {
                // Fits in current line, stick with it.
            } else {
                // A word that begins a line stays on it even when it is wider than the line.
                if (lineWidth > 0) {
                    lineBuffer += lineHeight;
                    // A page break replaces the newline when one more line would overflow rect.h.
                    // With line height 20 and rect.h 50, the first wrap brings the count to 20 and
                    // 40 fits. The second brings it to 40, and 60 does not fit, so '|' is written
                    // and the count restarts.
                    if ((lineBuffer + lineHeight) > rect.h) {
                        finalString.append("|");
                        lineBuffer = 0;
                    } else {
                        finalString.append("\n");
                    }
                    lineWidth = 0;
                }
            }
            finalString.append(wordGroup);
            // A '|' inside the word becomes a page boundary when the result is split, so the
            // counters restart. Each '\n' adds a line and can start a page. Neither kind of word
            // gets a trailing space.
            if (pageBreak) {
                lineWidth = 0;
                lineBuffer = 0;
            } else if (paragraphCount > 0) {
                for (int loop = 0; loop < paragraphCount; loop++) {
                    lineBuffer += lineHeight;
                    if ((lineBuffer + lineHeight) > rect.h) {
                        finalString.append("|");
                        lineWidth = 0;
                        lineBuffer = 0;
                        break;
                    }
                    lineWidth = 0;
                }
            } else {
                // Every other word is followed by a space, so lines end with one, and empty text
                // returns a single " ".
                finalString.append(" ");
                lineWidth += wordWidth + spaceAdvance;
            }
        }
        // String.split drops trailing empty strings, so a page break at the very end adds no blank
        // page.
        String[] pageData = finalString.toString().split("\\|");
        return pageData;
    }

    /**
     * Draws every queued request in order and then empties the queue; requests with null text are
     * passed over. Each request's text is split on '\n' into lines, which are drawn top to bottom.
     */
    public void flush() {
        int charOffsetX;
        int charOffsetY;
        int maxWidth = 0;
        for (int loop = 0; loop < queueCount; loop++) {
            if (queue[loop] != null && queue[loop].text != null) {
                Rectangle clip = queue[loop].shadowRect;
                // The clip applies only to this request and is cleared after its lines are drawn.
                if (clip != null) {
                    renderer.setScissor(clip.x, clip.y, clip.w, clip.h);
                }
                int size = queue[loop].size;
                String[] pages = queue[loop].text.split("\n");
                Map<Integer, AtlasRegion> currentGlyphs;

                if (size != 20) {
                    if (size != 40) {
                        currentGlyphs = glyphsSize30[queue[loop].styleId];
                    } else {
                        currentGlyphs = glyphsSize40[queue[loop].styleId];
                    }
                } else {
                    currentGlyphs = glyphsSize20[queue[loop].styleId];
                }
                charOffsetX = offsetX;
                charOffsetY = offsetY;
                AtlasRegion spaceGlyph = currentGlyphs.get((int) ' ');
                int y = queue[loop].rect.y;
                // alignY selects the vertical position: 0 is top with padding, 1 is centred, and
                // any other value is the bottom. Angled text uses 0.75 of the line height.
                if (queue[loop].alignY == 0) {
                    y += padding;
                } else if (queue[loop].alignY == 1) {
                    // For example, three lines of height 20 in a rect of height 100 at y 0 start
                    // at (100 - 60) / 2 = 20. For angled text, the 60 first becomes 45.
                    int height = spaceGlyph.h * pages.length;
                    if (queue[loop].angle != 0) {
                        height *= 0.75;
                    }
                    y = queue[loop].rect.y + (queue[loop].rect.h - height) / 2;
                } else {
                    int height = spaceGlyph.h * pages.length;
                    // Bottom alignment uses the full line height even for angled text.
                    y = queue[loop].rect.y + queue[loop].rect.h - height - padding;
                }
                for (String page : pages) {
                    int lineWidth = 0;
                    // The width sums the glyph widths and skips characters without a glyph, as
                    // drawString does.
                    for (int innerLoop = 0; innerLoop < page.length(); innerLoop++) {
                        char index = page.charAt(innerLoop);
                        AtlasRegion data = currentGlyphs.get((int) index);
                        if (data != null) {
                            int glyphWidth = (data.w - charOffsetX) + charOffsetY;
                            lineWidth += glyphWidth;
                            if (lineWidth > maxWidth) {
                                maxWidth = lineWidth;
                            }
                        }
                    }
                    int x;
                    // alignX selects the horizontal position: 0 is left, 2 is right, and any
                    // other value is centred.
                    if (queue[loop].alignX == 0) {
                        x = queue[loop].rect.x + padding;
                    } else if (queue[loop].alignX == 2) {
                        x = queue[loop].rect.x + queue[loop].rect.w - lineWidth - padding;
                    } else {
                        x = queue[loop].rect.x + (queue[loop].rect.w - lineWidth) / 2;
                    }
                    drawString(queue[loop].styleId, queue[loop].colorId, page, size, x, y, queue[loop].angle);
                    // The compound assignment truncates into the int y. With angled text and a
                    // line height of 25, each line advances 18 rather than 18.75.
                    y += (queue[loop].angle != 0 ? spaceGlyph.h * 0.75 : spaceGlyph.h);
                }
                queue[loop] = null;
                if (clip != null) {
                    renderer.clearScissor();
                }
            }
        }
        // Resetting the count means the next drawText call refills the queue from slot 0.
        queueCount = 0;
    }

    /**
     * Returns the space glyph's height, the same line height that wrapText uses. Sizes other than
     * 20, including 40, read the size-30 glyphs.
     */
    public int getLineHeight(int style, int size) {
        Map<Integer, AtlasRegion> currentGlyphs;
        if (size != 20) {
            currentGlyphs = glyphsSize30[style];
        } else {
            currentGlyphs = glyphsSize20[style];
        }
        return currentGlyphs.get((int) ' ').h;
    }

    /**
     * Requests beyond 60 before the next flush are dropped without notice. flush reads rect, while
     * shadowRect may be null for no clipping.
     */
    public void drawText(int style, int color, String text, int size, Rectangle rect, int alignX, int alignY, float angle, Rectangle shadowRect) {
        if (queueCount >= queue.length) {
            return;
        }
        queue[queueCount] = new TextSpec(style, color, text, size, rect, alignX, alignY, angle, shadowRect);
        queueCount++;
        if (queueCount > maxQueued) {
            maxQueued = queueCount;
        }
    }

    /**
     * Colour ids without a case, including 1, draw white. The components are given on a 0 to 255
     * scale with alpha 1.
     */
    private void drawString(int style, int colorId, String text, int size, int x, int y, float angle) {
        Map<Integer, AtlasRegion> currentGlyphs;
        if (size != 20) {
            if (size != 40) {
                currentGlyphs = glyphsSize30[style];
            } else {
                currentGlyphs = glyphsSize40[style];
            }
        } else {
            currentGlyphs = glyphsSize20[style];
        }
        float red, green, blue;
        switch (colorId) {
            case 2: // Red.
                red = 212;
                blue = 80;
                green = 0;
                break;
            case 3: // Green.
                red = 102;
                green = 187;
                blue = 106;
                break;
            case 4: // Bluey.
                red = 66;
                green = 165;
                blue = 245;
                break;
            case 0: // Black.
                green = red = blue = 0;
                break;
            default:
                green = red = blue = 255;
                break;
        }
        int charOffsetX = offsetX;
        int charOffsetY = offsetY;
        for (int loop = 0; loop < text.length(); loop++) {
            char index = text.charAt(loop);
            AtlasRegion data = currentGlyphs.get((int) index);
            // Characters without a glyph are skipped, and x does not move for them.
            if (data != null) {
                glyphSprite.setRegion(data);
                renderer.setColor(red, green, blue, 1.0f);
                renderer.draw(glyphSprite, x, y);
                x += (data.w - charOffsetX) + charOffsetY;
            }
        }
    }

    /**
     * Creates the glyph maps, so it must run before any measuring or drawing. Each texture element
     * describes one glyph. A missing child element or a non-numeric value makes parsing throw.
     */
    public void load(TextureLoader textureLoader, FileStorage storage) throws IOException, ParserConfigurationException, SAXException {
        int id;
        int atlasId;
        int regionX;
        int regionY;
        int regionWidth;
        int regionHeight;
        float coordX1;
        float coordY1;
        float coordX2;
        float coordY2;

        glyphsSize20 = new HashMap[5];
        glyphsSize30 = new HashMap[5];
        glyphsSize40 = new HashMap[5];
        glyphsSpare = new HashMap[5];
        for (int loop = 0; loop < 5; loop++) {
            glyphsSize20[loop] = new HashMap<>();
            glyphsSize30[loop] = new HashMap<>();
            glyphsSize40[loop] = new HashMap<>();
            glyphsSpare[loop] = new HashMap<>();
        }
        glyphSprite = new SpriteQuad();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc = builder.parse(storage.getAssets().open("gfx/font_atlas_coords.xml"));
        NodeList nodeList = doc.getElementsByTagName("texture");
        Map<Integer, Integer> textures = new HashMap<>();
        for (int loop = 0; loop < nodeList.getLength(); loop++) {
            Element element = (Element) nodeList.item(loop);
            Element elementId = (Element) element.getElementsByTagName("id").item(0);
            Element elementAtlasID = (Element) element.getElementsByTagName("atlasID").item(0);
            Element elementChar = (Element) element.getElementsByTagName("character").item(0);
            Element elementSize = (Element) element.getElementsByTagName("size").item(0);

            Element elementX = (Element) element.getElementsByTagName("x").item(0);
            Element elementY = (Element) element.getElementsByTagName("y").item(0);
            Element elementWidth = (Element) element.getElementsByTagName("w").item(0);
            Element elementHeight = (Element) element.getElementsByTagName("h").item(0);

            Element elementCoordX1 = (Element) element.getElementsByTagName("coordX1").item(0);
            Element elementCoordY1 = (Element) element.getElementsByTagName("coordY1").item(0);
            Element elementCoordX2 = (Element) element.getElementsByTagName("coordX2").item(0);
            Element elementCoordY2 = (Element) element.getElementsByTagName("coordY2").item(0);

            id = Integer.parseInt(elementId.getTextContent());
            int character = Integer.parseInt(elementChar.getTextContent());
            int size = Integer.parseInt(elementSize.getTextContent());
            atlasId = Integer.parseInt(elementAtlasID.getTextContent());

            regionX = Integer.parseInt(elementX.getTextContent());
            regionY = Integer.parseInt(elementY.getTextContent());
            regionWidth = Integer.parseInt(elementWidth.getTextContent());
            regionHeight = Integer.parseInt(elementHeight.getTextContent());

            coordX1 = Float.parseFloat(elementCoordX1.getTextContent());
            coordY1 = Float.parseFloat(elementCoordY1.getTextContent());
            coordX2 = Float.parseFloat(elementCoordX2.getTextContent());
            coordY2 = Float.parseFloat(elementCoordY2.getTextContent());

            AtlasRegion region = new AtlasRegion();

            region.x = regionX;
            region.y = regionY;
            region.w = regionWidth;
            region.h = regionHeight;
            region.coordX1 = coordX1;
            region.coordY1 = coordY1;
            region.coordX2 = coordX2;
            region.coordY2 = coordY2;

            // Each atlas image is loaded once, and later glyphs reuse its cached id.
            // region.atlasId therefore holds the loader's texture id, not the atlas number.
            if (textures.containsKey(atlasId)) {
                region.atlasId = textures.get(atlasId);
            } else {
                int textureId = textureLoader.loadTexture(storage.getAssets().open("gfx/font_atlas_" + atlasId + ".png"), false);
                textures.put(atlasId, textureId);
                region.atlasId = textureId;
            }

            // Glyphs of sizes 20, 30 and 40 are stored; other sizes are skipped. Any id outside 0
            // to 4 throws an exception.
            switch (size) {
                case 20:
                    glyphsSize20[id].put(character, region);
                    break;
                case 30:
                    glyphsSize30[id].put(character, region);
                    break;
                case 40:
                    glyphsSize40[id].put(character, region);
                    break;
            }
            // Reports the share of entries done before this one, so progress reaches 1.0 only
            // after the loop.
            double tempProgress = loop;
            tempProgress /= nodeList.getLength();
            TextRenderer.setProgress(tempProgress);
        }
        TextRenderer.setProgress(1.0);
    }
}
