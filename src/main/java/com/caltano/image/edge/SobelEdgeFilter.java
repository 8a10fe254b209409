/*
 * Marks edges in an image. It converts every pixel to a gray level, then applies 3x3 Sobel kernels
 * to each interior pixel. Where the gradient sum exceeds 128 it writes opaque white, and
 * semi-transparent black elsewhere.
 */
package com.caltano.image.edge;

public final class SobelEdgeFilter implements ImageFilter {
    @Override
    public final ImagePixels filter(ImagePixels imagePixels) {
        int width = imagePixels.getWidth();
        int height = imagePixels.getHeight();
        int[][] dataGray = new int[width][height];

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                dataGray[x][y] = (int) (0.299 * imagePixels.getRed(x, y) + 0.58 * imagePixels.getGreen(x, y) + 0.11 * imagePixels.getBlue(x, y));
            }
        }
        // Border rows and columns keep their loaded values. Gray levels were all computed
        // beforehand, so writes never feed into later neighbors.
        for (int y = 0 + 1; y < height - 1; ++y) {
            for (int x = 0 + 1; x < width - 1; ++x) {
                int Gx = -dataGray[0 + x - 1][0 + y - 1] + dataGray[0 + x - 1][0 + y - 1 + 2]
                         - 2 * dataGray[0 + x - 1 + 1][0 + y - 1] + 2 * dataGray[0 + x - 1 + 1][0 + y - 1 + 2]
                         - dataGray[0 + x - 1 + 2][0 + y - 1] + dataGray[0 + x - 1 + 2][0 + y - 1 + 2];
                int Gy = dataGray[0 + x - 1][0 + y - 1] + 2 * dataGray[0 + x - 1][0 + y - 1 + 1] + dataGray[0 + x - 1][0 + y - 1 + 2]
                         - dataGray[0 + x - 1 + 2][0 + y - 1] - 2 * dataGray[0 + x - 1 + 2][0 + y - 1 + 1] - dataGray[0 + x - 1 + 2][0 + y - 1 + 2];
                
                // A flat area gives Gx = Gy = 0 and so 0x88000000. Gray 0 on row y-1 and 100 on
                // row y+1 gives Gx = 400, which writes white. Results stay in the array until
                // applyPixels is called.
                imagePixels.setPixel(x, y, Math.abs(Gx) + Math.abs(Gy) > 128 ? 0xFFFFFFFF : 0x88000000);
            }
        }
        return imagePixels;
    }
}
