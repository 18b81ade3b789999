package com.itextpdf.text;

/**
 * Stand-in for iText's Document (iText is served only under the AGPL): OpenPDF's Document, which writes the PDF.
 */
public class Document extends com.lowagie.text.Document {
}
