/*
 * Draws the current page number in black near the bottom-right corner of each PDF page as iText
 * finishes it, once an instance is registered as the writer's page event. Font size and margins
 * come from Report's static fields.
 */
package sands9.moneymanager_financialrecord;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.IOException;
import java.util.logging.Logger;

public class PageStamper extends PdfPageEventHelper {
    private static final Logger logger = Logger.getLogger(String.valueOf(PageStamper.class));

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        int pageN = writer.getCurrentPageNumber();
        try {
            Rectangle pageSize = document.getPageSize();

            //Fill color for fonts
            PdfContentByte canvas = writer.getDirectContent();
            canvas.setColorFill(BaseColor.BLACK);

            //font details
            canvas.beginText();
            // BaseFont.createFont() with no arguments gives the standard Helvetica font, and it
            // must be set between beginText and showText.
            canvas.setFontAndSize(BaseFont.createFont(), Report.publicFontSize);

            //set page number position
            canvas.setTextMatrix(pageSize.getRight(Report.marginRight), pageSize.getBottom(Report.marginBottom-10)); //kurangi agar lebih ke bawah
            // Text starts at the right margin line, and 10 units nearer the bottom edge than the
            // bottom margin, because getBottom(m) returns the bottom plus m.
            canvas.showText(String.valueOf(pageN));
            canvas.endText();

        } catch(DocumentException | IOException e){ };
    }
}
