/*
 * Drives the MBTile download screen end to end under Robolectric. It picks state, district and
 * block from the chained spinners, checks the toasts for a missing selection and for a block
 * without tiles, then takes the DownloadService start intent and runs the service by hand, with a
 * receiver wrapped to record progress. After the success dialog it clicks OK while trapping
 * System.exit, checks the saved counter and runs an unknown URL. Finally it opens GeoTrace and
 * reads osmdroid's tile provider by reflection to find the downloaded archive.
 */
package fes.app.com.wmt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.widget.Spinner;
import android.widget.TextView;

import fes.app.com.wmt.Map.DownloadService;
import fes.app.com.wmt.Map.Mbtile_Download;
import fes.app.com.wmt.pointline.GeoTrace;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.MapTileProviderArray;
import org.osmdroid.tileprovider.modules.MapTileFileArchiveProvider;
import org.osmdroid.views.MapView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mbtile_Download and DownloadService against the geoportal stand-in (stubs/). */
@RunWith(RobolectricTestRunner.class)
public class TileDownloadTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls until the condition holds and fails with "timed out" after 15 seconds. Each round runs
     * pending main-looper tasks, so posted callbacks such as adapters, toasts and dialogs can
     * happen, and sleeps 20 ms so background threads can make progress.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Chooses an item of a location spinner (position 0 is "nothing selected") and waits for the list below it. */
    private static void choose(Spinner spinner, String item, Spinner next) {
        for (int i = 1; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                // the two-argument form: Robolectric's setSelection(int) calls the listener itself, before the
                // spinner's own layout calls it again
                spinner.setSelection(i, false);
                // Runs the selection listener's posted work, which asks for the list of the next
                // spinner.
                shadowOf(Looper.getMainLooper()).idle();
                // The block spinner is last, so it passes null and nothing is awaited.
                if (next != null) {
                    await(() -> next.getAdapter() != null);
                }
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    private static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives an empty string when no dialog has been shown or the latest one has no text view,
        // so await conditions can compare it without a null check.
        return dialog == null || dialog.findViewById(R.id.text_dialog) == null ? ""
                : ((TextView) dialog.findViewById(R.id.text_dialog)).getText().toString();
    }

    @Test
    public void downloadsBlockTilesForTheMap() throws Exception {
        Mbtile_Download activity = Robolectric.buildActivity(Mbtile_Download.class).setup().get();
        Spinner state = activity.findViewById(R.id.spinner_state);
        Spinner district = activity.findViewById(R.id.spinner_district);
        Spinner block = activity.findViewById(R.id.spinner_block);
        await(() -> state.getAdapter() != null);
        // Four entries are position 0 plus three states.
        assertEquals(4, state.getCount());

        // A click before any selection must only show the validation toast.
        activity.findViewById(R.id.btn_download).performClick();
        assertEquals("Please select state,district and block", ShadowToast.getTextOfLatestToast());

        choose(state, "Madhya Pradesh", district);
        assertEquals("Dindori", district.getItemAtPosition(2));
        choose(district, "Mandla", block);
        // Three entries are position 0 plus the two Mandla blocks, Bichhiya and Niwas.
        assertEquals(3, block.getCount());
        assertEquals("Bichhiya", block.getItemAtPosition(1));

        choose(block, "Niwas", null);
        activity.findViewById(R.id.btn_download).performClick();
        // Niwas has no tiles link, and the lookup is asynchronous, so the test waits for the
        // toast.
        await(() -> "Sorry \n Selected block's MBTile is not available.".equals(ShadowToast.getTextOfLatestToast()));

        choose(block, "Bichhiya", null);
        activity.findViewById(R.id.btn_download).performClick();
        // Peeking does not consume the intent, so the next line still receives it.
        await(() -> shadowOf(activity).peekNextStartedService() != null);
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        assertEquals("https://dp.geoportal.example/mandla_bichhiya.mbtiles", started.getStringExtra("url"));
        // The filename joins state, district and block with underscores, and the space in the
        // state name stays percent-encoded.
        assertEquals("Madhya%20Pradesh_Mandla_Bichhiya", started.getStringExtra("filename"));

        // the service reports to the screen's receiver; the progress is recorded on the way
        ResultReceiver screen = started.getParcelableExtra("receiver");
        List<Integer> progress = new ArrayList<>();
        // A ResultReceiver with a null handler runs onReceiveResult on the sender's thread. The
        // wrapper records each progress value and forwards it, so the activity still gets every
        // result.
        started.putExtra("receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                progress.add(resultData.getInt("progress"));
                screen.send(resultCode, resultData);
            }
        });
        // Robolectric only records started services, so the service is created and given startId 1
        // here.
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        await(() -> latestDialogText().equals("MBTile file downloaded successfully"));
        // At least three reports are needed, with the first rising, for example 10, 40, 100, and
        // the last must be 100.
        assertTrue(progress.toString(), progress.size() > 2 && progress.get(0) < progress.get(1));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        File tiles = new File(Configuration.getInstance().getOsmdroidBasePath(), "Madhya%20Pradesh_Mandla_Bichhiya.mbtiles");
        // The saved file must match the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/tiles/mandla_bichhiya.mbtiles").toPath()), Files.readAllBytes(tiles.toPath()));
        // OK saves the download counter and closes the dialog, then ends the process for the restart
        Dialog done = ShadowDialog.getLatestDialog();
        // Allows every permission except exit, which becomes an exception. The System.exit(0) from
        // the OK click then ends only the click, and the finally block removes the manager again.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            done.findViewById(R.id.btn_dialog).performClick();
        } catch (SecurityException exit) {
            // If the click never exits, the catch is skipped and the test goes on to the counter
            // check.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // After the first download the counter is stored as the string "1".
        assertEquals("1", app.getSharedPreferences("commonDB", 0).getString("mbtile_counter", ""));
        // the dialog belongs to the service's thread here, which takes the dismiss in its own time
        await(() -> !done.isShowing());

        // Reuses the intent with an unknown URL and gives it the screen's own receiver, so nothing
        // is recorded this time.
        started.putExtra("url", "https://dp.geoportal.example/missing.mbtiles").putExtra("receiver", screen);
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 2);
        await(() -> latestDialogText().equals("MBTile was not found on server."));

        // the restarted map finds the file among its offline archives
        GeoTrace map = Robolectric.buildActivity(GeoTrace.class).setup().get();
        MapTileProviderArray provider = (MapTileProviderArray) findMap(map).getTileProvider();
        // These private osmdroid field names are read by reflection, so renaming them in osmdroid
        // breaks the test.
        java.lang.reflect.Field modules = MapTileProviderArray.class.getDeclaredField("mTileProviderList");
        modules.setAccessible(true);
        java.lang.reflect.Field archives = MapTileFileArchiveProvider.class.getDeclaredField("mArchiveFiles");
        archives.setAccessible(true);
        boolean found = false;
        for (Object module : (List<?>) modules.get(provider)) {
            if (module instanceof MapTileFileArchiveProvider) {
                // Checks the archive list's string form, and the |= lets any archive module
                // satisfy the check.
                found |= String.valueOf(archives.get(module)).contains("Bichhiya");
            }
        }
        assertTrue(found);
    }

    private static MapView findMap(GeoTrace activity) {
        // Assumes the MapView is the first child of the activity's content view.
        return (MapView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
