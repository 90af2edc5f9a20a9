/* Stand-in for the host platform: the data of the IAM2 canonical events. */
package org.fenlario.iam2;

import java.util.List;

import org.fenlario.iam2.entity.State;

public class IAM2CanonicalEvents {
    public static class IAM2VirtualIDDeletedData {
        private String virtualID;

        public String getVirtualID() {
            return virtualID;
        }

        public void setVirtualID(String virtualID) {
            this.virtualID = virtualID;
        }
    }

    public static class IAM2VirtualIDStateChangedData {
        private List<String> virtualIDUuids;
        private State from;
        private State to;

        public void setVirtualIDUuids(List<String> virtualIDUuids) {
            this.virtualIDUuids = virtualIDUuids;
        }

        public void setFrom(State from) {
            this.from = from;
        }

        public void setTo(State to) {
            this.to = to;
        }
    }
}
