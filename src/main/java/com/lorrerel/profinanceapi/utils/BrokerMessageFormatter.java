/*
 * Rebuilds each table of an XML-parsed message as a plain HTML table under a fixed stylesheet
 * link. formatMessage walks every table element. For each table it hands the first th element to
 * buildHeaderRow, which turns that element's td cells into one row of th cells, and hands all its
 * tr elements to buildBodyRows, which emits one tr of td cells per row. Cell text is
 * entity-escaped, and all other markup, attributes and non-table content are dropped.
 */
package com.lorrerel.profinanceapi.utils;

import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

public class BrokerMessageFormatter {
   private StringBuilder buildHeaderRow(Element header) {
      StringBuilder builder = new StringBuilder();
      Elements cells = header.getElementsByTag("td");
      if(!cells.isEmpty()) {
         builder.append("<tr>");
         Iterator<Element> cellIterator = cells.iterator();

         while(cellIterator.hasNext()) {
            Element cell = cellIterator.next();
            builder.append("<th>").append(Entities.escape(cell.text())).append("</th>");
         }

         builder.append("</tr>");
      }

      return builder;
   }

   private StringBuilder buildBodyRows(Elements rows) {
      StringBuilder builder = new StringBuilder();
      if(!rows.isEmpty()) {
         // The closing tag is appended in the loop's update step, so every row, even one without
         // td cells, is emitted as a matched pair.
         for(Iterator<Element> rowIterator = rows.iterator(); rowIterator.hasNext(); builder.append("</tr>")) {
            Element row = rowIterator.next();
            builder.append("<tr>");
            Elements cells = row.getElementsByTag("td");
            if(!cells.isEmpty()) {
               Iterator<Element> cellIterator = cells.iterator();

               while(cellIterator.hasNext()) {
                  Element cell = cellIterator.next();
                  builder.append("<td>").append(Entities.escape(cell.text())).append("</td>");
               }
            }
         }
      }

      return builder;
   }

   public String formatMessage(String message) {
      // XML mode keeps the input tree as written instead of adding html, head and body elements.
      Document document = Jsoup.parse(message, "", Parser.xmlParser());
      StringBuilder builder = new StringBuilder("<link rel=\"stylesheet\" type=\"text/css\" href=\"brokerMessageStyle.css\" /> <html> <body>");
      Elements tables = document.getElementsByTag("table");
      if(!tables.isEmpty()) {
         Iterator<Element> tableIterator = tables.iterator();

         while(tableIterator.hasNext()) {
            Element table = tableIterator.next();
            builder.append("<table>");
            // Each table needs at least one th element, because get(0) on an empty list throws.
            builder.append(this.buildHeaderRow(table.getElementsByTag("th").get(0)));
            builder.append(this.buildBodyRows(table.getElementsByTag("tr")));
            builder.append("</table>");
         }
      }

      builder.append("</body> </html>");
      return builder.toString();
   }
}
