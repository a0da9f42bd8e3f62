package com.valvora.host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start: runs the app under Robolectric, as Android would, from its launcher activity, and
 * takes a user's commands on standard input. Started by the README's {@code ./run}; not a test
 * (its name ends in neither Test nor Tests, so the build doesn't run it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    private static final String HELP = String.join("\n",
            "commands:",
            "  tap ID|TEXT          tap a view (by id name, or by the text it shows)",
            "  type ID|TEXT WORDS   type WORDS into a field (replacing what it held)",
            "  pick ID ROW [IN]     pick row ROW of a list or grid (or tap its view IN)",
            "  touch ID|TEXT        touch the middle of a view with a finger",
            "  key ID|TEXT KEY      press KEY (ENTER, DEL, ...) in a field",
            "  pull ID              pull a list down from its top (refresh it)",
            "  hold ID|TEXT MS      hold a finger on a view for MS milliseconds (a record button), then lift it",
            "  back                 the back key",
            "  answer [FILE]        be the camera/gallery the app opened: hand it the picture FILE; or the crop screen: hand the picture back",
            "  screen               print the screen again",
            "  shot FILE.png        save a picture of the screen",
            "  wait [MS]            let MS milliseconds (default 1000) pass on the app's clock",
            "  quit                 leave");

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppHost.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Host host = new Host();
        host.launch();
        show(host);
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!host.closed()) {
            System.out.print("> ");
            System.out.flush();
            if ((line = in.readLine()) == null) {
                break;
            }
            String[] words = line.trim().split("\\s+", 3);
            String command = words[0];
            try {
                switch (command) {
                    case "":
                        continue;
                    case "quit":
                    case "exit":
                        return;
                    case "tap":
                        host.tap(line.trim().substring(4).trim());
                        break;
                    case "type":
                        host.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "pick":
                        String[] row = words[2].split("\\s+");
                        host.pick(words[1], Integer.parseInt(row[0]), row.length > 1 ? row[1] : null);
                        break;
                    case "touch":
                        host.touch(line.trim().substring(5).trim());
                        break;
                    case "hold":
                        host.hold(words[1], Long.parseLong(words[2]));
                        break;
                    case "pull":
                        host.pull(words[1]);
                        break;
                    case "key":
                        host.press(words[1], words[2]);
                        break;
                    case "back":
                        host.back();
                        break;
                    case "answer":
                        host.answer(words.length > 1 ? line.trim().substring(6).trim() : null);
                        break;
                    case "screen":
                        break;
                    case "shot":
                        host.shot(new File(words[1]));
                        System.out.println("saved " + words[1]);
                        continue;
                    case "wait":
                        host.waitFor(words.length > 1 ? Long.parseLong(words[1]) : 1000);
                        break;
                    default:
                        System.out.println(HELP);
                        continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage());
                if (!(e instanceof IllegalArgumentException)) {
                    e.printStackTrace(System.out);
                }
            }
            show(host);
        }
        System.out.println("(the app has closed)");
    }

    private static void show(Host host) {
        for (String note : host.takeNotes()) {
            System.out.println("* " + note);
        }
        if (!host.closed()) {
            System.out.print(host.screen());
        }
    }
}
