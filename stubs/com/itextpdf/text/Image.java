package com.itextpdf.text;

import java.io.IOException;

import com.lowagie.text.BadElementException;

/**
 * Stand-in for iText's Image (iText is served only under the AGPL): an OpenPDF Image read from the bytes of a
 * picture file.
 */
public class Image extends com.lowagie.text.Image {

    private Image(com.lowagie.text.Image image) {
        super(image);
    }

    public static Image getInstance(byte[] imgb) throws BadElementException, IOException {
        return new Image(com.lowagie.text.Image.getInstance(imgb));
    }
}
