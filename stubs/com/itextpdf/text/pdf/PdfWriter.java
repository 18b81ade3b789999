package com.itextpdf.text.pdf;

/**
 * Stand-in for iText's PdfWriter (iText is served only under the AGPL): OpenPDF's PdfWriter, whose
 * getInstance(document, stream) writes the document to the stream.
 */
public class PdfWriter extends com.lowagie.text.pdf.PdfWriter {

    private PdfWriter() {
    }
}
