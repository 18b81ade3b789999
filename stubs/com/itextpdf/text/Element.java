package com.itextpdf.text;

/**
 * Stand-in for iText's Element (iText is served only under the AGPL): OpenPDF's Element constants.
 */
public interface Element extends com.lowagie.text.Element {
}
