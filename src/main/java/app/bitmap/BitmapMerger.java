/*
 * Stitches a list of Android bitmaps into one image, either through ImageStitcher with spacing, a
 * background colour and a fade flag, or through its own feathered merges where each seam is a
 * cross-faded overlap. merge picks the route from backgroundType and layoutType; mergeInGroups
 * builds grid rows with mergeHorizontal and stacks them with mergeVertical. The two linear merges
 * cut a strip from each neighbour, fade the strips in opposite directions with the fade helpers,
 * blend them with DST_OVER and draw the rest of the next image after the strip. Temporary bitmaps
 * made for each seam are released in finally blocks through recycleQuietly.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

/**
 * 合图
 */
public class BitmapMerger {
    /**
     * backgroundType: 1 gives a black background, 2 white, 4 a fade; 3 and others use no spacing, and 3
     * switches to the feathered merges below. layoutType: 1 vertical, 3 grid, otherwise horizontal.
     */
    public static Bitmap merge(List<Bitmap> bitmaps,int backgroundType,int layoutType,boolean reserve) {

        boolean fade = false;
        // Stays transparent unless type 1 or 2 picks black or white, so type 4 keeps a transparent
        // background and the 20 px gap and only sets fade.
        int bg = Color.TRANSPARENT;
        int space = 20;
        switch (backgroundType) {
            case 1:
                bg = Color.BLACK;
                break;
            case 2:
                bg = Color.WHITE;
                break;
            case 3:
                space = 0;
                break;
            case 4:
                fade = true;
                break;
            default:
                space = 0;
                break;
        }
        if (layoutType == 1) {
            if(backgroundType==3){
                return mergeVertical(bitmaps);
            }
          return ImageStitcher.INSTANCE.stitchVertical(bitmaps, space, bg, false, fade);
        } else if (layoutType==3) {
            // Two images per row unless there are exactly nine, which form a 3x3 grid; eight
            // images give four rows of two.
            int split = 2;
            if(bitmaps.size()==9){
                split = 3;
            }
            if(backgroundType==3){
                return mergeInGroups(bitmaps,split);
            }
            return ImageStitcher.INSTANCE.stitchGrid(bitmaps, split, space, bg, false, fade);
        } else {
           if(backgroundType==3){
               return mergeHorizontal(bitmaps);
           }
            return ImageStitcher.INSTANCE.stitchHorizontal(bitmaps, space, bg, false, fade);

        }
    }
    /**
     * 水平合并（从左到右）——带裁切预留与淡出重叠
     */
    public static Bitmap mergeHorizontal(List<Bitmap> bitmaps) {
        // Null or empty input yields null, so callers must handle a missing result.
        if (bitmaps == null || bitmaps.isEmpty()) return null;
        //如果只有一张图，直接返回
        if (bitmaps.size() == 1) return bitmaps.get(0);

        // Later images taller than the first are clipped at the bottom, and shorter ones leave
        // transparent rows below them.
        int height = bitmaps.get(0).getHeight();
        // Overlap depth is a fifth of the first image's width, at least 1 px: 500 px gives 100,
        // and 3 px gives 0.6, truncated to 0 and raised to 1.
        int reserve = Math.max(1, (int) (bitmaps.get(0).getWidth() * 0.2f)); // 预留区域，可调

        int totalWidth = 0;
        for (Bitmap bm : bitmaps) {
            totalWidth += bm.getWidth();
        }
        // Each seam removes its overlap, reserve pixels or the narrower neighbour's width. Three
        // 500px images give 1500 - 2*100 = 1300. Height comes from the first image only.
        for (int i = 1; i < bitmaps.size(); i++) {
            totalWidth -= Math.min(reserve, Math.min(bitmaps.get(i - 1).getWidth(), bitmaps.get(i).getWidth()));
        }

        Bitmap result = Bitmap.createBitmap(totalWidth, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.TRANSPARENT);

        int offsetX = 0;
        Bitmap first = bitmaps.get(0);
        // The first image is drawn whole; offsetX then marks the right edge of everything drawn so
        // far, which is where the next overlap strip ends.
        canvas.drawBitmap(first, offsetX, 0, null);
        offsetX += first.getWidth();

        for (int i = 1; i < bitmaps.size(); i++) {
            Bitmap prev = bitmaps.get(i - 1);
            Bitmap curr = bitmaps.get(i);
            // This is the same amount the width loop subtracted for this seam, so after the last
            // image offsetX equals totalWidth and nothing spills past the canvas.
            int w = Math.min(reserve, prev.getWidth());
            w = Math.min(w, curr.getWidth());
            if (w <= 0) continue;

            Bitmap prevRight = null, currLeft = null, prevFadeRight = null, currFadeLeft = null, overlapRgba = null, currMain = null;
            try {
                // The last w columns of prev and the first w columns of curr are the two layers
                // that will share one w-wide strip.
                prevRight = Bitmap.createBitmap(prev, prev.getWidth() - w, 0, w, prev.getHeight());
                currLeft = Bitmap.createBitmap(curr, 0, 0, w, curr.getHeight());

                // fadeLeft leaves prev's strip opaque at its left and clear at its right,
                // fadeRight does the reverse for curr, so their alphas cross over across the
                // strip.
                prevFadeRight = fadeLeft(prevRight, w);
                currFadeLeft = fadeRight(currLeft, w);

                // The strip uses the first image's height, matching the canvas it is drawn onto.
                overlapRgba = Bitmap.createBitmap(w, height, Bitmap.Config.ARGB_8888);
                Canvas ocanvas = new Canvas(overlapRgba);
                ocanvas.drawColor(Color.TRANSPARENT);
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                p.setFilterBitmap(true);
                // DST_OVER puts prev's faded strip beneath curr's, already drawn; with the
                // opposite alphas the seam shows prev at its left edge and curr at its right.
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                ocanvas.drawBitmap(currFadeLeft, 0, 0, null);
                ocanvas.drawBitmap(prevFadeRight, 0, 0, p);
                p.setXfermode(null);

                // 画重叠区域
                canvas.drawBitmap(overlapRgba, offsetX - w, 0, null);

                // 画剩余的 current
                if (curr.getWidth() - w > 0) {
                    // The rest of curr starts right after the strip; if curr is no wider than w
                    // nothing more is drawn and offsetX stays where it is.
                    currMain = Bitmap.createBitmap(curr, w, 0, curr.getWidth() - w, curr.getHeight());
                    canvas.drawBitmap(currMain, offsetX, 0, null);
                    offsetX += currMain.getWidth();
                }

            } finally {
                // Runs even if a draw throws; recycleQuietly skips slots still null because an
                // earlier step failed.
                recycleQuietly(prevRight);
                recycleQuietly(currLeft);
                recycleQuietly(prevFadeRight);
                recycleQuietly(currFadeLeft);
                recycleQuietly(overlapRgba);
                recycleQuietly(currMain);
            }
        }

        return result;
    }

    /**
     * 垂直合并（从上到下）——带裁切预留与淡出重叠
     */
    public static Bitmap mergeVertical(List<Bitmap> bitmaps) {
        // Same seam scheme as mergeHorizontal turned on its side, with the overlap depth taken
        // from a fifth of the first image's height, at least 1 row.
        if (bitmaps == null || bitmaps.isEmpty()) return null;

        if (bitmaps.size() == 1) return bitmaps.get(0);

        // Images wider than the first are clipped at the right; narrower ones leave transparent
        // columns beside them.
        int width = bitmaps.get(0).getWidth();
        int reserve = Math.max(1, (int) (bitmaps.get(0).getHeight() * 0.2f)); // 预留区域，可调

        int totalHeight = 0;
        for (Bitmap bm : bitmaps) {
            totalHeight += bm.getHeight();
        }
        // Each seam removes its overlap, reserve rows or the shorter neighbour's height. Three
        // 400px images with reserve 80 give 1200 - 160 = 1040. Width comes from the first image
        // only.
        for (int i = 1; i < bitmaps.size(); i++) {
            totalHeight -= Math.min(reserve, Math.min(bitmaps.get(i - 1).getHeight(), bitmaps.get(i).getHeight()));
        }

        Bitmap result = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.TRANSPARENT);

        int offsetY = 0;
        Bitmap first = bitmaps.get(0);
        canvas.drawBitmap(first, 0, offsetY, null);
        offsetY += first.getHeight();

        for (int i = 1; i < bitmaps.size(); i++) {
            Bitmap prev = bitmaps.get(i - 1);
            Bitmap curr = bitmaps.get(i);
            // Matches the amount subtracted for this seam above, so offsetY finishes at
            // totalHeight.
            int h = Math.min(reserve, prev.getHeight());
            h = Math.min(h, curr.getHeight());
            if (h <= 0) continue;

            Bitmap prevBottom = null, currTop = null, prevFadeBottom = null, currFadeTop = null, overlapRgba = null, currMain = null;
            try {
                // The bottom h rows of prev and the top h rows of curr are the two layers that
                // will share one band.
                prevBottom = Bitmap.createBitmap(prev, 0, prev.getHeight() - h, prev.getWidth(), h);
                currTop = Bitmap.createBitmap(curr, 0, 0, curr.getWidth(), h);

                // fadeBottom makes prev's band fade out downward and fadeTop makes curr's fade in,
                // so after DST_OVER the band shows prev at its top and curr at its bottom.
                prevFadeBottom = fadeBottom(prevBottom, h);
                currFadeTop = fadeTop(currTop, h);

                // The band is as wide as the first image, matching the canvas.
                overlapRgba = Bitmap.createBitmap(width, h, Bitmap.Config.ARGB_8888);
                Canvas ocanvas = new Canvas(overlapRgba);
                ocanvas.drawColor(Color.TRANSPARENT);
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                p.setFilterBitmap(true);
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
                ocanvas.drawBitmap(currFadeTop, 0, 0, null);
                ocanvas.drawBitmap(prevFadeBottom, 0, 0, p);
                p.setXfermode(null);

                // 画重叠区域
                canvas.drawBitmap(overlapRgba, 0, offsetY - h, null);

                // 画剩余的 current
                if (curr.getHeight() - h > 0) {
                    // The rest of curr goes right below the band; a curr no taller than h adds
                    // nothing and offsetY stays put.
                    currMain = Bitmap.createBitmap(curr, 0, h, curr.getWidth(), curr.getHeight() - h);
                    canvas.drawBitmap(currMain, 0, offsetY, null);
                    offsetY += currMain.getHeight();
                }

            } finally {
                // Releases every temporary even on failure; null slots are skipped.
                recycleQuietly(prevBottom);
                recycleQuietly(currTop);
                recycleQuietly(prevFadeBottom);
                recycleQuietly(currFadeTop);
                recycleQuietly(overlapRgba);
                recycleQuietly(currMain);
            }
        }

        return result;
    }

    /**
     * 网格合并（从上到下，每 splitCount 张图一组，水平合并后再垂直合并）
     * 例如：splitCount=3 时，图1-3 → 横向合成一张；图4-6 → 横向合成一张；以此类推。
     */
    public static Bitmap mergeInGroups(List<Bitmap> bitmaps, int splitCount) {
        if (bitmaps == null || bitmaps.isEmpty()) return null;
        // A zero or negative count falls back to rows of two.
        if (splitCount <= 0) splitCount = 2;

        // 分组水平合并
        List<Bitmap> rowMerged = new ArrayList<>();
        for (int i = 0; i < bitmaps.size(); ) {
            List<Bitmap> group = new ArrayList<>();
            // The inner loop advances the shared index i, so each pass takes the next splitCount
            // images; seven images with splitCount 3 give rows of 3, 3 and 1.
            for (int j = 0; j < splitCount && i < bitmaps.size(); j++, i++) {
                Bitmap bm = bitmaps.get(i);
                // Null or recycled entries are skipped, so a row can hold fewer images, and a row
                // left with none is dropped.
                if (bm != null && !bm.isRecycled()) {
                    group.add(bm);
                }
            }
            if (!group.isEmpty()) {
                // A one-image group comes back from mergeHorizontal as that same input bitmap.
                Bitmap horizontallyMerged = mergeHorizontal(group);
                if (horizontallyMerged != null) {
                    rowMerged.add(horizontallyMerged);
                }
            }
        }

        // 垂直合并所有行
        Bitmap result = null;
        try {
            if (rowMerged.isEmpty()) {
                return null;
            }
            // With a single row that row itself is returned, which can be one of the caller's own
            // bitmaps.
            if (rowMerged.size() == 1) {
                result = rowMerged.get(0);
                return result;
            }
            result = mergeVertical(rowMerged);
            return result;
        } finally {
            // 回收中间生成的行图，保留原图与返回结果
            for (Bitmap bm : rowMerged) {
                // The identity check spares the returned bitmap and contains spares rows that are
                // themselves inputs; every other row was created here and is recycled, including
                // all rows once mergeVertical has produced the result.
                if (bm != result && !bitmaps.contains(bm)) {
                    recycleQuietly(bm);
                }
            }
        }
    }

    /**
     * 底部渐变（垂直）
     * 渐变区域 h，从上到下 alpha 255 -> 0，仅作用于图底部区域
     */
    public static Bitmap fadeBottom(Bitmap src, int h) {
        int w = src.getWidth();
        int bh = src.getHeight();
        // Works on a fresh ARGB_8888 copy so the alpha mask changes the returned bitmap, not src.
        Bitmap out = Bitmap.createBitmap(w, bh, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        c.drawBitmap(src, 0, 0, null);

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // When h equals the bitmap height, as mergeVertical passes, the whole bitmap fades from
        // opaque at the top to clear at the bottom.
        int startY = bh - h;
        int endY = bh;
        LinearGradient grad = new LinearGradient(0, startY, 0, endY, 0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
        p.setShader(grad);
        // DST_IN keeps the copied pixels and multiplies their alpha by the gradient's alpha, so
        // the white colour channels play no part; rows above startY are not drawn over and keep
        // their alpha.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        c.drawRect(0, startY, w, endY, p);
        p.setXfermode(null);
        p.setShader(null);
        return out;
    }

    /**
     * 右侧区域渐变（水平），从透明到不透明
     */
    public static Bitmap fadeRight(Bitmap src, int w) {
        int swidth = src.getWidth();
        int sheight = src.getHeight();
        Bitmap out = Bitmap.createBitmap(swidth, sheight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        c.drawBitmap(src, 0, 0, null);

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The fade spans the last w columns; mergeHorizontal passes a strip exactly w wide, so
        // alpha rises across all of it, from 0 at the left to 255 at the right.
        int startX = swidth - w;
        int endX = swidth;
        LinearGradient grad = new LinearGradient(startX, 0, endX, 0, 0x00FFFFFF, 0xFFFFFFFF, Shader.TileMode.CLAMP);
        p.setShader(grad);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        c.drawRect(startX, 0, endX, sheight, p);
        p.setXfermode(null);
        p.setShader(null);
        return out;
    }

    /**
     * 右侧区域渐变（水平），从不透明到透明
     */
    public static Bitmap fadeLeft(Bitmap src, int w) {
        int swidth = src.getWidth();
        int sheight = src.getHeight();
        Bitmap out = Bitmap.createBitmap(swidth, sheight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        c.drawBitmap(src, 0, 0, null);

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Same span as fadeRight with the colours reversed: opaque at startX and clear at the
        // right edge.
        int startX = swidth - w;
        int endX = swidth;
        LinearGradient grad = new LinearGradient(startX, 0, endX, 0, 0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
        p.setShader(grad);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        c.drawRect(startX, 0, endX, sheight, p);
        p.setXfermode(null);
        p.setShader(null);
        return out;
    }

    /**
     * 顶部渐变（垂直）
     */
    public static Bitmap fadeTop(Bitmap src, int h) {
        int w = src.getWidth();
        int bh = src.getHeight();
        Bitmap out = Bitmap.createBitmap(w, bh, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        c.drawBitmap(src, 0, 0, null);

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The fade spans the first h rows, fully clear at the top; rows below h keep their alpha.
        int startY = 0;
        int endY = h;
        LinearGradient grad = new LinearGradient(0, startY, 0, endY, 0x00FFFFFF, 0xFFFFFFFF, Shader.TileMode.CLAMP);
        p.setShader(grad);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        c.drawRect(0, startY, w, endY, p);
        p.setXfermode(null);
        p.setShader(null);
        return out;
    }

    /**
     * Null and already recycled bitmaps are ignored, so it can run on every slot of a finally
     * block however far the work got.
     */
    public static void recycleQuietly(Bitmap bm) {
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
        }
    }
}
