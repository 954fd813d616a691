package app.export

import android.content.Context
import app.backup.shareFile
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import java.io.File

/**
 * Writes a document's excerpts and notes ([content], one entry a line) under its [title] to
 * filesDir/exports/<title>.<format> ("pdf", "txt" or "md") and offers the file to share.
 * Returns the file, or null when there is nothing to export.
 */
fun exportToFile(context: Context, content: String?, title: String, format: String): File? {
    if (content == null) return null
    val dir = File(context.filesDir, "exports").apply { mkdirs() }
    val name = title.replace(Regex("[^\\p{L}\\p{N} ._-]"), "_").trim().ifEmpty { "export" }
    val file = File(dir, "$name.$format")
    when (format) {
        "pdf" -> writePdf(context, file, title, content)
        "md" -> file.writeText("# $title\n\n$content\n")
        else -> file.writeText("$title\n\n$content\n")
    }
    shareFile(context, file, if (format == "pdf") "application/pdf" else "text/plain", title)
    return file
}

/** A4 pages of 11 pt Helvetica, lines wrapped at the page width. */
private fun writePdf(context: Context, file: File, title: String, content: String) {
    PDFBoxResourceLoader.init(context.applicationContext)
    val font = PDType1Font.HELVETICA
    val size = 11f
    val margin = 50f
    val leading = 15f
    val width = PDRectangle.A4.width - 2 * margin
    // Characters Helvetica can't encode (outside WinAnsi) become "?".
    val text = "$title\n\n$content".map { c -> if (c == '\n' || runCatching { font.encode(c.toString()) }.isSuccess) c else '?' }.joinToString("")
    val lines = text.lines().flatMap { wrap(it, width) { s -> font.getStringWidth(s) / 1000 * size } }
    PDDocument().use { doc ->
        var index = 0
        do {
            val page = PDPage(PDRectangle.A4)
            doc.addPage(page)
            PDPageContentStream(doc, page).use { stream ->
                stream.beginText()
                stream.setFont(font, size)
                stream.newLineAtOffset(margin, PDRectangle.A4.height - margin)
                var y = PDRectangle.A4.height - margin
                while (index < lines.size && y > margin) {
                    stream.showText(lines[index++])
                    stream.newLineAtOffset(0f, -leading)
                    y -= leading
                }
                stream.endText()
            }
        } while (index < lines.size)
        doc.save(file)
    }
}

/** Splits a line into pieces no wider than [width] by [measure], at spaces where possible. */
private fun wrap(line: String, width: Float, measure: (String) -> Float): List<String> {
    val clean = line.replace("\t", "    ").filter { it == ' ' || !it.isISOControl() }
    if (measure(clean) <= width) return listOf(clean)
    val out = mutableListOf<String>()
    var current = ""
    for (word in clean.split(" ")) {
        val next = if (current.isEmpty()) word else "$current $word"
        if (measure(next) <= width) {
            current = next
        } else {
            if (current.isNotEmpty()) out += current
            current = word
            while (measure(current) > width && current.length > 1) {
                var cut = current.length - 1
                while (cut > 1 && measure(current.substring(0, cut)) > width) cut--
                out += current.substring(0, cut)
                current = current.substring(cut)
            }
        }
    }
    out += current
    return out
}
