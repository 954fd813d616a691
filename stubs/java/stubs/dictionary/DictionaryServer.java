package stubs.dictionary;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the offline dictionary download server, which the app does not name. It builds
 * dict_en.db and dict_pt.db (table entries(word, translation, definition)) from the word lists
 * below and serves them at GET /dict_<lang>.db on localhost. Runs under Robolectric (it uses
 * Android's SQLite to build the files).
 */
public final class DictionaryServer implements AutoCloseable {

    // word|translation|definition
    private static final String EN = """
            book|livro|A set of written or printed pages bound together.
            house|casa|A building in which people live.
            water|água|A clear liquid that falls as rain and fills rivers and seas.
            read|ler|To look at and understand written words.
            write|escrever|To form letters or words on a surface.
            knowledge|conhecimento|Facts and understanding gained through learning or experience.
            research|pesquisa|Careful study to discover new facts.
            paper|artigo|A written report on a subject, published in a journal.
            theory|teoria|A set of ideas meant to explain something.
            evidence|evidência|Facts that show whether something is true.
            method|método|A particular way of doing something.
            result|resultado|What happens because of something else.
            language|idioma|A system of words used by people to communicate.
            word|palavra|A unit of language with a meaning.
            page|página|One side of a sheet of paper in a book.
            library|biblioteca|A place where books are kept for reading or borrowing.
            dictionary|dicionário|A book that lists words and explains their meanings.
            study|estudo|The activity of learning about a subject.
            author|autor|The person who wrote a book or article.
            title|título|The name of a book, article or other work.
            chapter|capítulo|One of the main parts of a book.
            note|nota|A short piece of writing to help you remember something.
            question|pergunta|A sentence that asks for information.
            answer|resposta|Something said or written in reply to a question.
            history|história|The study of past events.
            science|ciência|Knowledge about the world gained by observation and experiment.
            light|luz|The energy from the sun that makes things visible.
            light|leve|Not heavy.
            time|tempo|The quantity measured in seconds, minutes, hours and days.
            world|mundo|The earth and all the people and things on it.
            """;

    private static final String PT = """
            livro|book|Conjunto de folhas impressas e encadernadas.
            casa|house|Construção onde as pessoas moram.
            água|water|Líquido incolor que forma a chuva, os rios e os mares.
            ler|read|Percorrer com a vista um texto e compreendê-lo.
            escrever|write|Representar palavras por meio de letras.
            conhecimento|knowledge|Ato ou efeito de conhecer; saber adquirido.
            pesquisa|research|Investigação feita para descobrir fatos novos.
            artigo|article|Texto sobre um assunto, publicado em revista ou jornal.
            teoria|theory|Conjunto de ideias que explica um fenômeno.
            método|method|Modo ordenado de fazer algo.
            resultado|result|Aquilo que resulta de uma ação ou processo.
            idioma|language|Língua própria de um povo.
            palavra|word|Unidade da língua com significado próprio.
            página|page|Cada um dos lados de uma folha de livro.
            biblioteca|library|Lugar onde se guardam livros para leitura ou empréstimo.
            dicionário|dictionary|Livro que reúne as palavras de uma língua e seus significados.
            estudo|study|Aplicação da mente para aprender algo.
            autor|author|Pessoa que escreveu uma obra.
            título|title|Nome de uma obra.
            capítulo|chapter|Cada uma das divisões de um livro.
            nota|note|Breve anotação para lembrar algo.
            pergunta|question|Frase com que se pede uma informação.
            resposta|answer|Aquilo que se diz em retorno a uma pergunta.
            história|history|Estudo dos acontecimentos do passado.
            ciência|science|Conhecimento obtido por observação e experimento.
            luz|light|Energia que torna as coisas visíveis.
            tempo|time|Duração dos acontecimentos, medida em horas e dias.
            mundo|world|A Terra e tudo o que nela existe.
            manga|mango|Fruto da mangueira.
            manga|sleeve|Parte da roupa que cobre o braço.
            """;

    private final HttpServer server;
    private final File dir;

    private DictionaryServer(HttpServer server, File dir) {
        this.server = server;
        this.dir = dir;
    }

    /** Builds the dictionary files and serves them on a free port of localhost. */
    public static DictionaryServer start() throws IOException {
        File dir = Files.createTempDirectory("dictionary-server").toFile();
        build(new File(dir, "dict_en.db"), EN);
        build(new File(dir, "dict_pt.db"), PT);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        DictionaryServer result = new DictionaryServer(server, dir);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            File file = new File(dir, name);
            if (!name.matches("dict_[a-z]+\\.db") || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        });
        server.start();
        return result;
    }

    private static void build(File file, String words) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            db.execSQL("CREATE TABLE entries (word TEXT NOT NULL, translation TEXT, definition TEXT)");
            db.execSQL("CREATE INDEX entries_word ON entries (word COLLATE NOCASE)");
            for (String line : words.strip().split("\n")) {
                String[] parts = line.strip().split("\\|", 3);
                ContentValues values = new ContentValues();
                values.put("word", parts[0]);
                values.put("translation", parts[1]);
                values.put("definition", parts[2]);
                db.insert("entries", null, values);
            }
        } finally {
            db.close();
        }
    }

    /** http://localhost:PORT, the value for the app's "dictionary_url" setting. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** Points the app's "dictionary_url" setting (pdf_prefs) at [url]. */
    public static void pointAppAt(Context context, String url) {
        context.getSharedPreferences("pdf_prefs", Context.MODE_PRIVATE).edit().putString("dictionary_url", url).commit();
    }

    @Override
    public void close() {
        server.stop(0);
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) f.delete();
        dir.delete();
    }
}
