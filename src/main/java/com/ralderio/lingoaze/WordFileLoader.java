/*
 * Loads vocabulary lines into the entry list and word catalog, from a private cache file when one
 * exists and from a bundled asset otherwise. ensureCache clears the store and entry list, looks
 * for the cache file by name, and builds from it; if there is no cache or it yields no lines, it
 * imports the asset lines. While a version migration is pending, cached lines may have German
 * articles replaced by gender tags and their {{...}} annotations merged into fresh asset lines.
 * saveCache writes the entry list back, encoding each line when AppConfig.isSupported, and sets a
 * Prefs flag that readInternalFile uses to pick the matching decoder.
 */
package com.ralderio.lingoaze;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class WordFileLoader {

    protected LingoazeApp controller;

    WordFileLoader(LingoazeApp lingoazeApp) {
        this.controller = lingoazeApp;

    }

    /**
     * Replace the German articles der/die/das with gender tags.
     */
    public static String replaceArticles(String phrase) {
        // Matches only articles with a space on both sides: "ein Haus das Dach" becomes "ein Haus
        // <(nn)> Dach", but a line that begins "der Hund" keeps its article.
        String result = phrase;
        result = StringUtils.replace(result, " der ", " <(nm)> ");
        result = StringUtils.replace(result, " die ", " <(nf)> ");
        result = StringUtils.replace(result, " das ", " <(nn)> ");
        return result;
    }

    /**
     * Merge the {{...}} annotations of the saved lines into the default lines,
     * matched by the text outside of <<[ ... ]>>.
     */
    private ArrayList<String> mergeAnnotations(ArrayList<String> oldLines, ArrayList<String> currentLines) {
        // Index old annotations by pattern
        Map<String, String> oldAnnotations = new HashMap<>();
        // Each old line is reduced to a key (the trimmed text left after removing <<[...]>> and
        // then {{...}}) mapped to its annotation; a repeated key keeps the last line's annotation.
        for (String oldLine : oldLines) {
            // Strip <<[ ... ]>> if present
            DelimitedText clean = DelimitedText.extract("<<[", "]>>", oldLine);
            String orig = StringUtils.trim(clean.inner);
            // Split off annotation
            clean = DelimitedText.extract("{{", "}}", StringUtils.trim(clean.outer));
            String annot = StringUtils.trim(clean.inner);
            String match = StringUtils.trim(clean.outer);
            oldAnnotations.put(match, annot);
        }

        // Merge into current lines
        ArrayList<String> merged = new ArrayList<>();
        Map<String, String> current = new HashMap<>();
        for (String line : currentLines) {
            // Current lines lose only their <<[...]>> part before lookup, so a key matches when
            // that text equals an old line's text without annotation.
            DelimitedText clean = DelimitedText.extract("<<[", "]>>", line);
            String orig = StringUtils.trim(clean.inner);
            String match = StringUtils.trim(clean.outer);
            String annot = oldAnnotations.get(match);
            // Rebuild current line with {{annot}} if it exists
            String updated;
            if (annot != null) {
                // The annotation is appended to the full current line, <<[...]>> part included;
                // e.g. annotation "x" turns "a = b" into "a = b {{x}}".
                updated = line + " {{" + annot + "}}";
            } else {
                updated = line;
            }
            merged.add(StringUtils.trim(updated));
        }
        return merged;
    }

    /**
     * Importiert alle Zeilen in den Store.
     *
     * @param lines Liste von Vokabelzeilen
     */
    private void importLines(ArrayList<String> lines) {
        for (String line : lines) {
            // Every line goes into the entry list first; the catalog distributes the words once,
            // after the whole batch.
            getEntryList().addEntry(line);
        }
        getRepository().distributeWords();
    }

    private ArrayList<String> replaceAllArticles(ArrayList<String> lines) {
        ArrayList<String> result = new ArrayList<>();
        for (String line : lines) {
            result.add(replaceArticles(line));
        }
        return result;
    }

    /**
     * Reads lines from an asset file.
     */
    private ArrayList<String> readAssetLines(String assetFile) {
        InputStream inStream = null;
        BufferedReader reader;
        ArrayList<String> lines;
        long startTime = 0;
        lines = new ArrayList<String>();
        startTime = System.nanoTime();
        try {
            // Opens the asset by its relative path; an IOException here or while reading is logged
            // and the lines read so far, possibly none, are returned.
            inStream = getAppContext().getAssets().open(assetFile);
            reader = new BufferedReader(new InputStreamReader(inStream));
            String line;
            while ((line = reader.readLine()) != null) {

                // When AppConfig.isSupported, asset lines are stored encoded and are decoded with
                // the default key one by one.
                if (AppConfig.isSupported()) {
                    line = AppUtils.decodeWithDefaultKey(line);
                }
                lines.add(line);

            }


        } catch (IOException e) {
            LingoazeApp.logMessage("--- Error while reading Asset: " + assetFile);
        } finally {
            // Close the streams
            try {
                if (inStream != null) {
                    inStream.close();
                    LingoazeApp.logMessage(" closed asset file after reading: "
                            + assetFile);
                }
            } catch (IOException e) {
                LingoazeApp.logMessage("Error... IOException closing asset file: "
                        + assetFile);
                e.printStackTrace();
            }
        }
        if (isLogging()) {
            LingoazeApp.logMessage("--- Finished reading Asset: " + assetFile);

            // Nanoseconds to seconds: 1,500,000,000 ns gives 1.5, logged as "1.500 secs".
            float timeSecs = (float) (System.nanoTime() - startTime) / 1000000000;
            LingoazeApp.logMessage("--- took "
                    + String.format("%.3f", timeSecs) + " secs");
        }
        return lines;
    }

    /**
     * Returns the global application context.
     */
    public static Context getAppContext() {
        return LgApplication.getAppContext();
    }

    /**
     * Name der internen Cache-Datei.
     */
    private String getCacheFileName() {
        // The mode tag from the app config keeps a separate cache per mode; with no config the
        // name is just "MyLingoFile".
        return "MyLingoFile" + (getAppConfig() != null
                ? getAppConfig().getModeTag()
                : "");
    }

    private boolean isLogging() {
        return LingoazeApp.isDebug();
    }

    private static String getAssetPath() {
        // With the fixed vocab mode and "en_es" code this gives "cod/en_es/qi_voc" when encoding
        // is supported, else "nocod/en_es/qi_voc".
        String mode = LanguagePairManager.isArticleMode() ? "qi_art" : "qi_voc";
        String prefix = AppConfig.isSupported() ? "cod" : "nocod";
        return prefix + "/" + LanguagePairManager.getPairCode() + "/" + mode;
    }

    private boolean needsArticleProcessing() {
        // Article replacement applies while the stored file version is not current, except for an
        // Irish pair whose stored version is 2.
        return !Prefs.isIntFileVersionCurrent()
                && !(LanguagePairManager.isIrishPair() && Prefs.getIntFileVersion() == 2);
    }

    private boolean needsMerge() {
        // Returns false while a version migration is pending, and buildCache merges only in that
        // case.
        return !Prefs.needsVersionMigration();
    }

    private void onMergeDone() {
    }

    private boolean buildCache() {
        // Load the saved lines; merge them into the default lines where required
        ArrayList<String> lines = readInternalFile(getCacheFileName());
        // The processed list feeds only the merge below.
        ArrayList<String> processed = needsArticleProcessing()
                ? replaceAllArticles(lines)
                : lines;
        if (!needsMerge()) {
            // The merged list is built on the fresh asset lines, so asset lines without a matching
            // saved line are included too, and it replaces the raw cache lines.
            lines = mergeAnnotations(processed, loadDefaultLines());
            onMergeDone();
        }

        importLines(lines);
        // An empty result makes ensureCache import the defaults as well.
        return lines != null && !lines.isEmpty();
    }

    /**
     * @return the controller
     */
    public LingoazeApp getController() {
        return controller;
    }

    // ===========================================================================================

    /**
     * Writes text to an internal file.
     *
     * @param content  - text to write into file
     * @param fileInt- internal file to write to
     */
    public void writeInternalFile(String content, String fileInt) {
        FileOutputStream outputStream = null;
        try {
            // MODE_PRIVATE replaces any existing file of that name, so each write stores a full
            // new copy.
            outputStream = getAppContext().openFileOutput(fileInt,
                    Context.MODE_PRIVATE);
            // getBytes uses the platform default charset, which must match the charset
            // InputStreamReader uses when reading back.
            outputStream.write(content.getBytes());
        } catch (IOException e) {
            LingoazeApp.logMessage("Error writing internal file: " + fileInt);
            e.printStackTrace();
        } finally {
            // Close the streams
            try {
                if (outputStream != null) {
                    outputStream.close();
                    LingoazeApp.logMessage(" closed internal file after writing: "
                            + fileInt);
                    // check for existence of file after closing
                    File file = new File(getAppContext().getFilesDir(), fileInt);
                    // Only logs; a missing file after writing is not reported to the caller.
                    if (!file.exists()) {
                        LingoazeApp.logMessage("File int does -not- exists when after writing : "
                                + fileInt);
                    }
                }
            } catch (IOException e) {
                LingoazeApp.logMessage("Error... IOException closing internal file: "
                        + fileInt);
                e.printStackTrace();
            }
        }
    }

    /**
     * @return the entry list
     */
    public EntryList getEntryList() {
        return getController() != null ? getController().getEntryList()
                : null;
    }

    /**
     * Reading the internal file
     *
     * @param fileInt- internal file to read from
     * @return list of strings read from file
     */
    public ArrayList<String> readInternalFile(String fileInt) {
        File file = new File(getAppContext().getFilesDir(), fileInt);
        // A missing file is only logged here; openFileInput then throws FileNotFoundException,
        // which is caught, so the result is an empty list.
        if (!file.exists()) {
            LingoazeApp.logMessage("File int does -not- exists when trying to read: "
                    + fileInt);
        }
        ArrayList<String> lines;
        FileInputStream inStream = null;
        BufferedReader reader;
        lines = new ArrayList<String>();

        if (isLogging()) {
            getController();
            LingoazeApp.logMessage("--- Reading FileInt: " + fileInt);
        }
        long startTime = 0;
        startTime = System.nanoTime();

        try {
            inStream = getAppContext().openFileInput(fileInt);

            InputStreamReader inputStreamReader = new InputStreamReader(inStream);
            reader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = reader.readLine()) != null) {
                if (AppConfig.isSupported()) {
                    // saveCache sets this flag when it writes key-encoded lines; without it, the
                    // lines are decoded as Base64.
                    if (Prefs.isWroteFileIntXor()) {
                        line = AppUtils.decodeWithDefaultKey(line);
                    } else {
                        line = AppUtils.decodeBase64(line);
                    }

                }

                lines.add(line);
            }

        } catch (FileNotFoundException e) {
            LingoazeApp.logMessage("Error .. FileNotFoundException reading internal file: "
                    + fileInt);
            e.printStackTrace();

        } catch (IOException e) {
            LingoazeApp.logMessage("Error... IOException reading internal file: "
                    + fileInt);
            e.printStackTrace();
        } finally {
            // Close the streams
            try {
                if (inStream != null) {
                    inStream.close();

                    LingoazeApp.logMessage(" closed internal file after reading: "
                            + fileInt);
                }
            } catch (IOException e) {
                LingoazeApp.logMessage("Error... IOException closing internal file: "
                        + fileInt);
                e.printStackTrace();
            }
        }
        if (isLogging()) {
            LingoazeApp.logMessage("--- Finished reading FileIt: " + fileInt);
            float timeSecs = (float) (System.nanoTime() - startTime) / 1000000000;
            LingoazeApp.logMessage("--- took "
                    + String.format("%.3f", timeSecs) + " secs");
        }
        return lines;

    }

    /**
     * Word catalog.
     *
     * @return the catalog
     */
    public WordCatalog getRepository() {
        return getController() != null ? getController().getCatalog()
                : null;
    }

    /**
     * @return the app config
     */
    public AppConfig getAppConfig() {
        return getController() != null ? getController().getAppConfig()
                : null;
    }

    /**
     * Stellt sicher, dass im Store ein gültiges LevelPack geladen ist.
     */
    public void ensureCache() {
        // The store and entry list are cleared first so that the lines imported below replace
        // earlier data instead of adding to it.
        getRepository().resetStore();
        getEntryList().flush();

        boolean updateSuccess = false;
        boolean hasCache = false;

        // Prüfe, ob interner Cache vorhanden
        String cacheName = getCacheFileName();
        // Exact name match against the app's private files; a cache written in another mode has a
        // different tag and is not found.
        for (String fn : getAppContext().fileList()) {
            if (StringUtils.equals(fn, cacheName)) {
                hasCache = true;
                break;
            }
        }

        if (hasCache) {
            updateSuccess = buildCache();
        }

        // Falls back to the asset defaults when there is no cache or buildCache produced no lines.
        if (!hasCache || !updateSuccess) {
            reloadDefaults();
        }
    }

    /**
     * Speichert das aktuelle LevelPack in die interne Datei.
     */
    public void saveCache() {
        String data = new String();
        if (AppConfig.isSupported()) {
            ArrayList<String> original = getEntryList().toStrings();
            ArrayList<String> processed = new ArrayList<>();
            for (String line : original) {
                // Encodes each line on its own so that readInternalFile can decode line by line
                // after splitting on line breaks.
                line = AppUtils.encodeWithDefaultKey(line);
                processed.add(line);
            }
            // Records the encoding so that later reads use decodeWithDefaultKey instead of
            // decodeBase64.
            Prefs.setWroteFileIntXor(true);
            data = StringUtils.join(processed, AppUtils.lineSeparator());
        } else {
            // Without encoding support the entry list is written as plain text and read back
            // without decoding.
            data = getEntryList().toText();
        }

        writeInternalFile(data, getCacheFileName());
    }

    /**
     * Lädt die Default-Dateien neu und importiert sie.
     *
     * @return true wenn Zeilen geladen wurden
     */
    public boolean reloadDefaults() {
        ArrayList<String> defaults = loadDefaultLines();
        importLines(defaults);
        // True only if the asset gave at least one line; an unreadable asset imports nothing and
        // returns false.
        return defaults != null && !defaults.isEmpty();
    }

    /**
     * Lädt nur die Default-Dateien (ohne Cache).
     *
     * @return Liste der Default-Zeilen
     */
    public ArrayList<String> loadDefaultLines() {
        return readAssetLines(getAssetPath());
    }
}
