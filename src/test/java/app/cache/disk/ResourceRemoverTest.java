/*
 * Runs ResourceRemover against a real temporary folder. Marking a written file adds a sibling
 * named with a ".success" suffix, and the file's bytes stay unchanged. deleteWithMarker then
 * removes both, leaving the directory empty.
 */
package app.cache.disk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import files.FileHandle;
import java.util.Arrays;
import java.util.List;
import logging.Logger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import storage.FileStore;

public class ResourceRemoverTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void storedResourceIsMarkedThenDeletedWithItsMarker() throws Exception {
        ResourceRemover remover = new ResourceRemover(new FileStore(folder.getRoot(), new Logger()));
        DirectoryStore store = remover.storage.store;
        // The store's directory is created first under the empty temporary root.
        assertTrue(store.ensureDirectory().ok);
        assertTrue(store.write("res-6.abc.mp4", new byte[] {1, 2, 3}).ok);
        assertTrue(remover.markSuccess("res-6.abc.mp4").ok);

        assertArrayEquals(new byte[] {1, 2, 3}, ((FileHandle) store.read("res-6.abc.mp4").value).data);
        List<String> names = store.list().value;
        // Sorting makes the comparison independent of the order in which list() returns names.
        names.sort(null);
        assertEquals(Arrays.asList("res-6.abc.mp4", "res-6.abc.mp4.success"), names);
        // keyKindOf recognises the marker's name as SUCCESS, which tells it apart from the
        // resource itself.
        assertEquals(ResourceKeys.KeyKind.SUCCESS, ResourceKeys.keyKindOf(names.get(1)));

        assertTrue(remover.deleteWithMarker("res-6.abc.mp4").ok);
        assertTrue(store.list().value.isEmpty());
        // A missing file counts as deleted.
        assertTrue(remover.deleteWithMarker("res-6.abc.mp4").ok);
    }
}
