// Stand-in for datatransport Uploader: eventStore is the store it uploads from.
package scheduling;

import storage.MediaType;

public final class UploadScheduler {
    public final Object eventStore;

    public UploadScheduler(MediaType eventStore) {
        this.eventStore = eventStore;
    }
}
