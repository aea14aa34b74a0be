/*
 * When response.m() is true, walks the entries of the m response, passing each entry's c(10) value
 * through avchat.i.a into avchat.d.a with true and collecting its e(12) value as a Long. A
 * nonempty list then goes into one a_2 request marked with bytes 9 and 11 and handed to d_2.a().a
 * with a_2.d; an empty list builds no request.
 */
package com.netease.nimlib.avchat.a.a.a;

import com.netease.nimlib.avchat.a.c.a.m;
import com.netease.nimlib.b.b.i;
import com.netease.nimlib.b.d_2;

import java.util.ArrayList;
import java.util.List;

public final class c_2 extends i {

    @Override
    public final void a(com.netease.nimlib.b.d.a_2 response) {
        if (response.m()) {
            m listResponse = (m) response;
            List<Long> ids = new ArrayList<>(listResponse.a().size());
            for (com.netease.nimlib.m.d.b.c_2 entry : listResponse.a()) {
                com.netease.nimlib.avchat.d.a(com.netease.nimlib.avchat.i.a(entry.c(10)), true);
                ids.add(Long.valueOf(entry.e(12)));
            }
            // send the collected ids back in a single request
            if (!ids.isEmpty()) {
                com.netease.nimlib.b.c.d.a_2 request = new com.netease.nimlib.b.c.d.a_2();
                request.a((byte) 9);
                request.b((byte) 11);
                request.a(ids);
                d_2.a().a(request, com.netease.nimlib.b.f.a_2.d);
            }
        }
    }
}
