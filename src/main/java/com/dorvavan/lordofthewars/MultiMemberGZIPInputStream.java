/*
 * Decompresses several concatenated gzip members as one continuous stream. When a member ends, its
 * leftover bytes are pushed back onto the shared PushbackInputStream and a new instance reads the
 * next member. That instance registers as the root's child, and from then on the root passes each
 * read to its latest child. eos marks the end of the input.
 */
package com.dorvavan.lordofthewars;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.zip.GZIPInputStream;

public class MultiMemberGZIPInputStream extends GZIPInputStream {

    /**
     * -1 means the default buffer size; any other value is reused for every following member.
     */
    private int size = -1;
    private boolean eos;
    private MultiMemberGZIPInputStream parent;
    private MultiMemberGZIPInputStream child;

    public MultiMemberGZIPInputStream(InputStream in, int size) throws IOException {
        // The pushback buffer matches the inflater buffer, so all leftover bytes of one read can
        // be unread.
        super(new PushbackInputStream(in, size), size);
        this.size = size;
    }

    public MultiMemberGZIPInputStream(InputStream in) throws IOException {
        // The 1024-byte pushback is larger than GZIPInputStream's default 512-byte buffer.
        super(new PushbackInputStream(in, 1024));
    }

    /**
     * parent always points to the root, so members never chain; each new one replaces root.child,
     * and super reads the next header at once.
     */
    private MultiMemberGZIPInputStream(MultiMemberGZIPInputStream parent) throws IOException {
        super(parent.in);

        if (parent.parent != null) {
            this.parent = parent.parent;

        } else {
            this.parent = parent;
        }

        this.parent.child = this;
    }

    private MultiMemberGZIPInputStream(MultiMemberGZIPInputStream parent, int size) throws IOException {
        super(parent.in, size);
        this.size = size;

        if (parent.parent != null) {
            this.parent = parent.parent;

        } else {
            this.parent = parent;
        }

        this.parent.child = this;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        if (eos) {
            return -1;
        }

        if (child != null) {
            return child.read(buf, off, len);
        }

        int read = super.read(buf, off, len);

        if (read == -1) {
            // bytes left in the inflater buffer beyond the 8-byte trailer belong to the next member
            int remaining = inf.getRemaining() - 8;

            // Example: 20 bytes remaining minus the 8-byte trailer leaves 12 bytes, which are
            // unread from buf[len-12] onward.
            if (remaining > 0) {
                ((PushbackInputStream) in).unread(this.buf, this.len - remaining, remaining);

            } else {
                // With nothing buffered, one byte is probed to tell true end of input from a
                // member boundary, and pushed back if present.
                byte[] tmp = new byte[1];

                if (in.read(tmp, 0, 1) == -1) {
                    eos = true;
                    return -1;

                } else {
                    ((PushbackInputStream) in).unread(tmp, 0, 1);
                }
            }

            MultiMemberGZIPInputStream nextMember;
            if (size == -1) {
                nextMember = new MultiMemberGZIPInputStream(this);

            } else {
                nextMember = new MultiMemberGZIPInputStream(this, size);
            }
            if (parent != null) {
                // this member is replaced as the parent's child; the shared input stays open
                inf.end();
            }

            // Continues the same call into the new member, so the caller sees no -1 between
            // members.
            return nextMember.read(buf, off, len);
        }

        return read;
    }

    @Override
    public void close() throws IOException {
        // The root ends the current child's inflater; super.close then closes the shared input.
        if (child != null) {
            child.inf.end();
        }
        super.close();
    }

}
