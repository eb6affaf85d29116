// Stand-in for the AI image service: PNGs rendered from a prompt, and a posterised cartoon of a photo (headless java.awt).
package server;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

class Pictures {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    /** Width and height for the app's ratio names */
    static int[] size(String ratio) {
        if ("竖图".equals(ratio)) return new int[]{512, 768};
        if ("横图".equals(ratio)) return new int[]{768, 512};
        return new int[]{512, 512};
    }

    /** A picture computed from the text: colours and shapes seeded by it, drawn in the style's manner, the text written at the bottom */
    static byte[] render(String text, int styleId, int width, int height) throws IOException {
        Random random = new Random(text.hashCode() * 31L + styleId);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        float hue = random.nextFloat();
        boolean sketch = styleId == 5;
        Color top = sketch ? Color.WHITE : Color.getHSBColor(hue, 0.5f, styleId == 4 ? 0.25f : 0.95f);
        Color bottom = sketch ? new Color(225, 225, 225) : Color.getHSBColor(hue + 0.3f, 0.6f, styleId == 4 ? 0.45f : 0.7f);
        g.setPaint(new GradientPaint(0, 0, top, 0, height, bottom));
        g.fillRect(0, 0, width, height);
        int shapes = 6 + Math.abs(text.length() % 10);
        for (int i = 0; i < shapes; i++) {
            int x = random.nextInt(width), y = random.nextInt(height), r = 20 + random.nextInt(Math.max(width, height) / 4);
            float alpha = styleId == 3 ? 0.35f : styleId == 2 ? 0.9f : 0.7f;
            Color c = sketch ? Color.DARK_GRAY : Color.getHSBColor(hue + random.nextFloat() * 0.5f, styleId == 4 ? 1f : 0.7f, 0.9f);
            g.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), (int) (alpha * 255)));
            if (sketch || styleId == 4) {
                g.setStroke(new BasicStroke(sketch ? 2 : 4));
                g.drawOval(x - r, y - r, 2 * r, 2 * r);
            } else if (i % 2 == 0) {
                g.fillOval(x - r, y - r, 2 * r, 2 * r);
            } else {
                g.fillRect(x - r / 2, y - r / 2, r, r);
            }
        }
        Font font = new Font(Font.SANS_SERIF, Font.BOLD, Math.max(12, Math.min(width, height) / 14));
        StringBuilder printable = new StringBuilder();
        text.codePoints().filter(font::canDisplay).forEach(printable::appendCodePoint);
        g.setFont(font);
        g.setColor(new Color(0, 0, 0, 120));
        g.fillRect(0, height - font.getSize() * 2, width, font.getSize() * 2);
        g.setColor(Color.WHITE);
        g.drawString(printable.toString().trim(), font.getSize() / 2, height - font.getSize() / 2 - 2);
        g.dispose();
        return png(image);
    }

    /** Cartoon of a photo: colours posterised to four levels per channel, strong edges inked black; null if the bytes are no image */
    static byte[] cartoon(byte[] photo) throws IOException {
        BufferedImage in = ImageIO.read(new ByteArrayInputStream(photo));
        if (in == null) return null;
        int w = in.getWidth(), h = in.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = in.getRGB(x, y);
                int edge = Math.abs(luma(rgb) - luma(in.getRGB(Math.min(x + 1, w - 1), y))) + Math.abs(luma(rgb) - luma(in.getRGB(x, Math.min(y + 1, h - 1))));
                if (edge > 60) {
                    out.setRGB(x, y, 0x202020);
                } else {
                    int r = posterise(rgb >> 16 & 255), g = posterise(rgb >> 8 & 255), b = posterise(rgb & 255);
                    out.setRGB(x, y, r << 16 | g << 8 | b);
                }
            }
        }
        return png(out);
    }

    private static int luma(int rgb) {
        return ((rgb >> 16 & 255) * 299 + (rgb >> 8 & 255) * 587 + (rgb & 255) * 114) / 1000;
    }

    private static int posterise(int channel) {
        return Math.min(255, (channel / 64) * 85);
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
