/*
 * Static helpers shared across the game: time and money formatting, localized text lookup, asset
 * loading, actor sizing and position, random values, and counting animations on labels. init or
 * loadLanguage fills the static locale and defaultLocale bundles, and convertMoneyToShortString
 * and getTextLocale read them. The two increaseNumberAnimation methods each run their own Timer,
 * which rewrites a label step by step until the target value is shown. The file-loading helpers
 * read from the internal asset folder through libGDX.
 */
package core.classes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.Timer;
import com.game.data.GameData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Random;

public class Util {

    /**
     * Set by init and loadLanguage; it makes later init calls return at once.
     */
    public static boolean initted = false;
    /**
     * Bundle for the chosen language; it becomes defaultLocale when the language file cannot be
     * loaded.
     */
    public static I18NBundle locale;
    public static I18NBundle defaultLocale;

    /**
     * Lower-cases only the first character, e.g. "GameData" becomes "gameData". Null and
     * one-character names come back unchanged.
     */
    public static String convertClassNameToFieldName(String className) {
        String fieldName = className;
        if (className != null && className.length() > 1) {
            StringBuilder sb = new StringBuilder(className);
            sb.setCharAt(0, Character.toLowerCase(sb.charAt(0)));
            fieldName = sb.toString();
        }
        return fieldName;
    }

    /**
     * Integer division drops the leftover milliseconds, so 125999 ms shows as "02:05".
     */
    public static String convertMillisToMinuteAndSecond(long milliSeconds) {
        return convertSecondsToMinuteAndSecond((int)(milliSeconds/1000));
    }

    /**
     * Needs init or loadLanguage to have run first, because the unit suffix comes from locale.
     * Only the magnitude picks the unit, so negatives keep their sign: 1500000 becomes 1.5 plus
     * the money_m text.
     */
    public static String convertMoneyToShortString(double money) {
        DecimalFormat format = new DecimalFormat("#.#");

        double absValue = Math.abs(money);

        String unit = "";

        if (absValue >= 1000000000) {
            money = money / 1000000000.0;
            unit = locale.get("money_b");
        }
        else if (absValue >= 1000000) {
            money = money / 1000000.0;
            unit = locale.get("money_m");
        }
        else if (absValue >= 1000) {
            money = money / 1000.0;
            unit = locale.get("money_k");
        }
        // The "#.#" pattern keeps at most one decimal and drops a trailing zero, so 2000 prints as
        // "2" followed by the money_k text.
        return String.format("%s%s", format.format(money), unit);
    }

    /**
     * The "###" pattern shows no decimals and groups digits in threes with '.', e.g. 1234567 gives
     * "1.234.567". increaseNumberAnimation strips these dots again before parsing.
     */
    public static String convertMoneyToString(double money) {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setGroupingSeparator('.');
        DecimalFormat format = new DecimalFormat("###");
        format.setDecimalFormatSymbols(otherSymbols);
        format.setGroupingSize(3);
        format.setGroupingUsed(true);
        return format.format(money);
    }

    /**
     * Minutes are not capped at 59, so 125 gives "02:05" and 6000 gives "100:00". Values below 10
     * get a leading zero.
     */
    public static String convertSecondsToMinuteAndSecond(int seconds) {
        int m = seconds/60;
        int s = seconds%60;

        String result = "";

        if(m<10)
        {
            result = result + "0" +m;
        }
        else
        {
            result = result + m;
        }
        result = result +":";
        if(s<10)
        {
            result = result + "0" +s;
        }
        else
        {
            result = result + s;
        }
        return result;
    }

    /**
     * Same mm:ss formatting for long input, so large counts need no cast to int.
     */
    public static String convertSecondsToMinuteAndSecond(long seconds) {
        long m = seconds/60;
        long s = seconds%60;

        String result = "";

        if(m<10)
        {
            result = result + "0" +m;
        }
        else
        {
            result = result + m;
        }
        result = result +":";
        if(s<10)
        {
            result = result + "0" +s;
        }
        else
        {
            result = result + s;
        }
        return result;
    }

    /**
     * Each parent adds its own bottom-left position. Ancestors' scale and rotation do not enter,
     * so the result matches the stage position only when they are neither scaled nor rotated.
     */
    public static Vector2 getActorPositionOnStage(Actor actor) {
        // Adds the position of each ancestor up the parent chain to the actor's own center.
        Vector2 position = new Vector2(actor.getX(Align.center), actor.getY(Align.center));
        Actor parent = actor;
        while (parent.hasParent()) {
            parent = parent.getParent();
            position.x += parent.getX();
            position.y += parent.getY();
        }
        return position;
    }

    /**
     * A null type name writes no class tags. Turning off prototypes writes fields even when they
     * hold default values. Unknown fields in input are skipped instead of failing, and standard
     * JSON with quoted names is written.
     */
    public static Json getJsonConfig() {
        Json json = new Json();
        json.setTypeName(null);
        json.setUsePrototypes(false);
        json.setIgnoreUnknownFields(true);
        json.setOutputType(JsonWriter.OutputType.json);
        return json;
    }

    /**
     * Keeps the aspect ratio, e.g. a 200x100 actor given width 50 gets height 25.
     */
    public static float getActualHeight(Actor actor, float definedWidth) {
        // h1 / h2 = w1 / w2
        return definedWidth / actor.getWidth() * actor.getHeight();
    }

    /**
     * E.g. a 200x100 actor given height 50 gets width 100.
     */
    public static float getActualWidth(Actor actor, float definedHeight) {
        // w1 / w2 = h1 / h2
        return definedHeight / actor.getHeight() * actor.getWidth();
    }

    /**
     * Local time in the device's default time zone, e.g. "2000-01-31 13:05:09". Null is returned
     * only if formatting throws.
     */
    public static String getCurrentTimeStamp() {
        try {

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            return dateFormat.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The week count follows the default locale's rules for the first day of the week and the
     * first week of the year.
     */
    public static int getCurrentWeekNumberOfYear() {
        Calendar myCal = new GregorianCalendar();
        myCal.setTime(new Date());
        return myCal.get(Calendar.WEEK_OF_YEAR);
    }

    public static int getCurrentYear() {
        Calendar myCal = new GregorianCalendar();
        myCal.setTime(new Date());
        return myCal.get(Calendar.YEAR);
    }

    public static String getDeviceID() {
        return "123456789ABCXYZ";

    }

    /**
     * The language code of the JVM's default locale, e.g. "en", with no country part.
     */
    public static String getDeviceLang() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The returned Music and Texture objects are disposable resources that the caller owns and
     * must dispose.
     */
    public static Music getMusicFromInternal(String fileName) {
        FileHandle fileHandle = Gdx.files.internal(fileName);
        return Gdx.audio.newMusic(fileHandle);
    }

    /**
     * Image names inside the effect file are resolved as regions of the given atlas.
     */
    public static ParticleEffect getParticleFromInternal(String fileName, TextureAtlas particlePack) {
        ParticleEffect particle = new ParticleEffect();
        particle.load(Gdx.files.internal(fileName), particlePack);
        return particle;
    }

    /**
     * The second handle is passed to ParticleEffect as the folder where the effect's image files
     * are looked up.
     */
    public static ParticleEffect getParticleFromInternal(String fileName, String imagePath) {
        ParticleEffect particle = new ParticleEffect();
        FileHandle image = Gdx.files.internal(imagePath);
        particle.load(Gdx.files.internal(fileName), image);
        return particle;
    }

    /**
     * Both bounds are inclusive, e.g. (1, 3) can give 1, 2 or 3. Equal bounds always return that
     * value.
     */
    public static int getRandomNumberInRange(int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    /**
     * Text at least as long as the limit is cut and gets "...", so ("abcde", 5) gives "abcde...".
     * Shorter text and null pass through.
     */
    public static String getShortStringByLength(String text, int length) {
        if (text != null && text.length() >= length) {
            return text.substring(0, length) + "...";
        } else {
            return text;
        }
    }

    /**
     * A key missing from locale makes I18NBundle.get throw, and the lookup then repeats on
     * defaultLocale.
     */
    public static String getTextLocale(String key) {
        try{
            return locale.get(key);
        }catch (Exception e){
            return defaultLocale.get(key);
        }

    }

    /**
     * No fallback here: the text comes only from locale and is filled in with String.format
     * placeholders such as %s and %d.
     */
    public static String getTextLocale(String key, Object... args) {
        String text = locale.get(key);
        return String.format(text, args);
    }

    public static Texture getTextureFromInternal(String fileName) {
        return new Texture(Gdx.files.internal(fileName));
    }

    /**
     * startValue only sets the step size; counting starts from whatever the label shows, so it
     * should already display startValue in convertMoneyToString format. The interval is time / (60
     * * time), i.e. one tick every 1/60 s.
     */
    public static void increaseNumberAnimation(final Label label, final double startValue, final double endValue, final float time) {
        int framesRate = 60;
        float frames = framesRate * time;
        // The step is rounded up so counting always makes progress, e.g. 0 to 1000 over 1 s: 1000
        // / 60 = 16.7, so a step of 17, and the 59th tick would reach 1003, which is replaced by
        // 1000.
        final double valueIncreasePerStep = startValue > endValue ? -Math.ceil(Math.abs((float) (endValue - startValue) / frames)) : Math.ceil(Math.abs((float) (endValue - startValue) / frames));
        float timePerStep = (time) / frames;
        final Timer timer = new Timer();
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                // Removes the '.' group separators written by convertMoneyToString so the text
                // parses as a number again.
                double currentValue = Double.parseDouble(label.getText().replace(".", "").toString());
                double displayValue = currentValue + valueIncreasePerStep;
                // Reaching or passing endValue, or a zero step, shows the exact target and stops
                // and clears this Timer.
                if (valueIncreasePerStep == 0 || (valueIncreasePerStep > 0 && displayValue >= endValue) || (valueIncreasePerStep < 0 && displayValue <= endValue)) {
                    if (endValue < 0) {
                        label.setText(convertMoneyToString(0));
                    }
                    label.setText(convertMoneyToString(endValue));
                    timer.stop();
                    timer.clear();
                } else {
                    label.setText(convertMoneyToString(displayValue));
                }
            }
        }, 0, timePerStep);
    }

    /**
     * The gap is always split into about 100 ticks of time / 100 each, starting after timeDelay.
     * The label must already hold plain integer text, e.g. 0 to 250 steps by 3 and the 84th tick
     * would reach 252, which is replaced by 250.
     */
    public static void increaseNumberAnimation(final Label label, final int startValue, final int endValue, float time, final float timeDelay) {
        int x = (int) Math.ceil(Math.abs((endValue - startValue) / 100f));
        // Neu startValue > endValue thi dao
        final int valueIncreasePerStep = startValue > endValue ? -x : x;
        float timePerStep = (time) / 100f;
        final Timer timer = new Timer();
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                // Parsed without removing separators, so the label has to contain only digits and
                // an optional minus sign.
                int currentValue = Integer.parseInt(label.getText().toString());
                int displayValue = currentValue + valueIncreasePerStep;
                if (valueIncreasePerStep == 0 || (valueIncreasePerStep > 0 && displayValue >= endValue) || (valueIncreasePerStep < 0 && displayValue <= endValue)) {
                    if (endValue < 0) {
                        label.setText(String.valueOf(0));
                    }
                    label.setText(String.valueOf(endValue));
                    timer.stop();
                    timer.clear();
                } else {
                    label.setText(String.valueOf(displayValue));
                }
            }
        }, timeDelay, timePerStep);
    }

    /**
     * Compares contents, not references, so a new array equal to an element counts as found.
     */
    public static boolean isArrayInList(List<int[]> list, int array[]) {
        for (int[] arr : list) {
            if (Arrays.equals(arr, array)) {
                return true;
            }
        }
        return false;
    }

    public static void main(String[] args) {
        System.out.println(convertMoneyToString(100000000000.2D));
    }

    /**
     * Any exception while opening the link is swallowed after a console message.
     */
    public static void openUrl(String url) {
        try {
            Gdx.net.openURI(url);
        } catch (Exception e) {
            System.out.println("Can not open store");
            return;
        }
    }

    /**
     * The first call wins; later calls return at once, while loadLanguage can still switch
     * languages.
     */
    public static void init(){
        if(initted){
            return;
        }
        String deviceLanguage = Locale.getDefault().getLanguage();
        // An empty languageData means no saved choice, so the device language code is used.
        String configLanguageCode = GameData.getInstance().languageData.isEmpty() ? deviceLanguage : GameData.getInstance().languageData.selectedLanguageCode;
        FileHandle languageFile = Gdx.files.internal("i18n/lang_" + configLanguageCode);
        // With an empty Locale, createBundle loads the base file, e.g. "i18n/lang" reads
        // lang.properties.
        defaultLocale = I18NBundle.createBundle(Gdx.files.internal("i18n/lang"), new Locale(""));
        try {
            locale = I18NBundle.createBundle(languageFile, new Locale(""));
        } catch (MissingResourceException e) {
            locale = defaultLocale;
        }
        initted = true;
    }

    public static void loadLanguage(){
        loadLanguage(GameData.getInstance().languageData.selectedLanguageCode);
    }

    /**
     * Unlike init, this always reloads both bundles, so it can switch the language at runtime.
     */
    public static void loadLanguage(String langCode){
        FileHandle languageFile = Gdx.files.internal("i18n/lang_" + langCode);
        defaultLocale = I18NBundle.createBundle(Gdx.files.internal("i18n/lang"), new Locale(""));
        try {
            locale = I18NBundle.createBundle(languageFile, new Locale(""));
        } catch (MissingResourceException e) {
            locale = defaultLocale;
        }
        initted = true;
    }

    /**
     * Console output: each row starts with a new line and each value takes 4 characters.
     */
    public static void printMatrixInt(int[][] matrix, int row, int col) {
        for(int i = 0; i< row; i++){
            System.out.println();
            for(int j = 0; j< col; j++){
                System.out.print(String.format("%4d", matrix[i][j]));
            }
        }
    }

    /**
     * Null cells print as -1 so empty slots are told apart from actors at z-index 0.
     */
    public static void printMatrixZIndex(Actor[][] matrix, int row, int col) {
        for(int i = 0; i< row; i++){
            System.out.println();
            for(int j = 0; j< col; j++){
                if(matrix[i][j]!= null){
                    System.out.print(String.format("%4d", matrix[i][j].getZIndex()));
                }else {
                    System.out.print(String.format("%4d", -1));
                }
            }
        }
    }

    /**
     * r is a random distance along the perimeter of length 2w + 2h, and the segment it falls in
     * picks the edge. The point is pushed gap units outside that edge, e.g. w = 100, h = 50, r =
     * 120 lands on the right edge at (100 + gap, 20).
     */
    public static float[] randomOutsideRectangle(float w, float h, float gap) {
        float r = (float) (Math.random() * (2 * w + 2 * h));
        float x, y;
        if (r < w + h) {
            if (r < w) { // top edge
                x = r;
                y = -gap;
            } else { // right edge
                x = w + gap;
                y = r - w;
            }
        } else {
            r = r - w - h;
            // The bottom edge is walked from right to left, so x = w - r.
            if (r < w) { // bottom edge
                x = w - r;
                y = h + gap;
            } else { // left edge
                x = -gap;
                y = w + (h - r);
            }
        }
        return new float[]{x, y};
    }

    /**
     * The current width and height set the ratio, so the actor must already have a non-zero size.
     */
    public static Actor setActualSizeByHeight(Actor actor, float defaultHeight) {
        actor.setSize(getActualWidth(actor, defaultHeight), defaultHeight);
        return actor;
    }

    public static Actor setActualSizeByWidth(Actor actor, float defaultWidth) {
        actor.setSize(defaultWidth, getActualHeight(actor, defaultWidth));
        return actor;
    }

    /**
     * An instant alpha action, so the new alpha shows only after the actor's actions next run, not
     * right after this call.
     */
    public static void setAlpha(Actor actor, float alpha) {
        actor.addAction(Actions.alpha(alpha));
    }




}
