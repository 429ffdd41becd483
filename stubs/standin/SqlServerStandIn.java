/*
 * Stand-in for the SQL Server that lide/GriddingHelp reaches through the jTDS driver: database GGH
 * with the table [dbo].[roads], the grids of the older version's grid map. A small TCP server on
 * this machine (127.0.0.1:1433, which the app's setting `gridding_server` names) speaking the part
 * of TDS 7.1 that jTDS 1.3.1 uses: login (LOGIN7 -> LOGINACK, ENVCHANGE, DONE; any user and
 * password, database GGH only), language batches and the RPCs sp_prepare and sp_execute (and
 * sp_executesql, which jTDS falls back to when a prepare fails). The SQL itself runs in the
 * embedded H2 database (in memory, SQL Server mode, names and text compared case-insensitively
 * as with SQL Server's usual collation); only parameters (@P0, @P1, ... of jTDS) are bound, and
 * the server variable @@MAX_PRECISION and the session options (SET ...) of a batch, which H2
 * does not have, are answered here. Result columns go back as NVARCHAR, errors as ERROR tokens.
 * The table holds the rows of the stand-in server's table "grids" (oldmap.json), columns in the
 * order GriddingHelp reads them, an outline's corners as text "x1,x2,...". StandInServer starts
 * and stops it.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SqlServerStandIn {
    /** The port that res/values/settings.xml gridding_server names. */
    public static final int PORT = 1433;
    static final String DATABASE = "GGH";
    private static final String H2 = "jdbc:h2:mem:" + DATABASE
            + ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;IGNORECASE=TRUE";
    /** Keys of a "grids" row, in the order of the table's columns. */
    private static final String[] KEYS = { "id", "bgcode", "fid", "roads", "bgname", "lons", "lats", "gglh", "hjws",
            "srzx", "szss", "others", "bgsupervis", "bginfopers" };
    /** The ids of sp_executesql, sp_prepare and sp_execute (jTDS sends these in place of the names). */
    private static final String EXECUTESQL = "10", PREPARE = "11", EXECUTE = "12";
    private static final Pattern PARAM = Pattern.compile("@P(\\d+)");
    /** SQL_Latin1_General_CP1_CI_AS */
    private static final byte[] COLLATION = { 0x09, 0x04, (byte) 0xD0, 0x00, 0x34 };

    /** Each statement run, as H2 ran it, followed by its parameter values: what reached the server. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private final List<Socket> sessions = Collections.synchronizedList(new ArrayList<Socket>());
    private final Connection db;
    private final ServerSocket listener;

    /** Creates the database from the grids and listens on {@link #PORT}. */
    SqlServerStandIn(List<Map<String, Object>> grids) throws IOException, SQLException {
        db = DriverManager.getConnection(H2);
        db.createStatement().execute("DROP ALL OBJECTS");
        db.createStatement().execute("CREATE SCHEMA dbo");
        db.createStatement().execute("CREATE TABLE dbo.roads (id INT PRIMARY KEY, Bgcode VARCHAR(50), fid VARCHAR(50),"
                + " Roadname VARCHAR(200), Bgname VARCHAR(100), lons VARCHAR(2000), lats VARCHAR(2000), gglh VARCHAR(50),"
                + " hjws VARCHAR(500), srzx VARCHAR(500), szss VARCHAR(500), others VARCHAR(500), Bgsupervis VARCHAR(200),"
                + " Bginfopers VARCHAR(200))");
        PreparedStatement insert = db.prepareStatement("INSERT INTO dbo.roads VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        for (Map<String, Object> grid : grids) {
            for (int i = 0; i < KEYS.length; i++) {
                Object v = grid.get(KEYS[i]);
                insert.setString(i + 1, v == null ? null : v instanceof List ? join((List<?>) v) : String.valueOf(v));
            }
            insert.execute();
        }
        insert.close();
        listener = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    final Socket s = listener.accept();
                    sessions.add(s);
                    Thread t = new Thread(() -> serve(s));
                    t.setDaemon(true);
                    t.start();
                }
            } catch (IOException closed) {
                // stopped
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    public void stop() {
        try {
            listener.close();
            synchronized (sessions) {
                for (Socket s : sessions) s.close();
            }
            db.close();
        } catch (IOException | SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String join(List<?> values) {
        StringBuilder sb = new StringBuilder();
        for (Object v : values) sb.append(sb.length() == 0 ? "" : ",").append(v);
        return sb.toString();
    }

    /** One client connection: a request message in, a reply message out, until the client closes. */
    private void serve(Socket socket) {
        Connection h2 = null;
        Map<Integer, String> prepared = new HashMap<>();
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                // a message is one or more packets: type, status (1 = last), length (big-endian, with the 8-byte header)
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                int type, status;
                do {
                    type = in.read();
                    if (type < 0) return;
                    status = in.read();
                    byte[] packet = new byte[in.readUnsignedShort() - 8];
                    in.readFully(new byte[4]);
                    in.readFully(packet);
                    message.write(packet);
                } while ((status & 1) == 0);
                ByteBuffer req = ByteBuffer.wrap(message.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
                Reply reply = new Reply();
                if (type == 0x10) {
                    h2 = login(req, reply);
                } else if (h2 == null) {
                    return;
                } else if (type == 0x01) {
                    batch(h2, StandardCharsets.UTF_16LE.decode(req).toString(), reply);
                } else if (type == 0x03) {
                    rpc(h2, req, prepared, reply);
                } else {
                    return;
                }
                reply.send(out);
            }
        } catch (IOException | SQLException e) {
            // the client went away, or the server stopped
        } finally {
            try {
                socket.close();
                if (h2 != null) h2.close();
            } catch (IOException | SQLException ignored) {
            }
        }
    }

    /** LOGIN7: the database is named at offset 68 (offset and length in characters, from the start). */
    private Connection login(ByteBuffer req, Reply reply) throws SQLException {
        String database = text(req, req.getShort(68) & 0xFFFF, (req.getShort(70) & 0xFFFF) * 2);
        if (!DATABASE.equalsIgnoreCase(database)) {
            reply.error(4060, "Cannot open database \"" + database + "\" requested by the login. The login failed.");
            reply.done(0xFD, 2, 0);
            return null;
        }
        // LOGINACK: interface, TDS version 7.1, program name and version 8.0
        String program = "SQL Server";
        reply.b(0xAD).s(1 + 4 + 1 + 2 * program.length() + 4).b(1).b(7).b(1).b(0).b(0).bVarchar(program).b(8).b(0).b(0).b(0);
        // ENVCHANGE: database, collation
        reply.b(0xE3).s(3 + 2 * DATABASE.length()).b(1).bVarchar(DATABASE).b(0);
        reply.b(0xE3).s(8).b(7).b(5).bytes(COLLATION).b(0);
        reply.done(0xFD, 0, 0);
        return DriverManager.getConnection(H2);
    }

    /** A language batch, one statement a line: SET lines are session options, taken as they are. */
    private void batch(Connection h2, String sql, Reply reply) {
        String[] lines = sql.trim().split("\r\n");
        for (int i = 0; i < lines.length; i++) {
            int more = i < lines.length - 1 ? 1 : 0;
            if (lines[i].trim().toUpperCase().startsWith("SET ")) {
                reply.done(0xFD, more, 0);
            } else {
                run(h2, lines[i].replace("@@MAX_PRECISION", "38"), Collections.emptyList(), reply, 0xFD, more);
            }
        }
    }

    private void rpc(Connection h2, ByteBuffer req, Map<Integer, String> prepared, Reply reply) {
        // the procedure: 0xFFFF and its id (as jTDS sends them), else its name
        int nameLength = req.getShort() & 0xFFFF;
        String proc = nameLength == 0xFFFF ? String.valueOf(req.getShort()) : text(req, req.position(), nameLength * 2);
        req.position(req.position() + (nameLength == 0xFFFF ? 0 : nameLength * 2) + 2); // and option flags
        List<Object> params = new ArrayList<>();
        while (req.hasRemaining()) {
            int name = req.get() & 0xFF;
            req.position(req.position() + 2 * name + 1); // name, status
            params.add(value(req));
        }
        String sql = proc.equals(EXECUTE) ? prepared.get(((Number) params.get(0)).intValue()) : null;
        if (proc.equals(PREPARE)) {
            sql = (String) params.get(2);
            try {
                h2.prepareStatement(h2Sql(sql)).close();
                int handle = prepared.size() + 1;
                prepared.put(handle, sql);
                reply.b(0x79).i(0);
                // RETURNVALUE: ordinal, name, status 1 (output), user type, flags, INTN(4), value
                reply.b(0xAC).s(0).b(0).b(1).s(0).s(0).b(0x26).b(4).b(4).i(handle);
            } catch (SQLException e) {
                reply.error(e.getErrorCode(), e.getMessage());
                reply.done(0xFE, 2, 0);
                return;
            }
        } else if (sql != null) {
            run(h2, sql, params.subList(1, params.size()), reply, 0xFF, 1);
            reply.b(0x79).i(0);
        } else if (proc.equals(EXECUTESQL)) {
            run(h2, (String) params.get(0), params.subList(2, params.size()), reply, 0xFF, 1);
            reply.b(0x79).i(0);
        } else {
            reply.error(2812, "Could not find stored procedure '" + proc + "'.");
            reply.done(0xFE, 2, 0);
            return;
        }
        reply.done(0xFE, 0, 0);
    }

    /** A parameter value: INTN, NVARCHAR or NTEXT (what jTDS sends for ints and strings). */
    private static Object value(ByteBuffer req) {
        int type = req.get() & 0xFF;
        if (type == 0x26) {
            req.get();
            int length = req.get();
            return length == 0 ? null : length == 4 ? (Object) req.getInt() : (Object) req.getLong();
        }
        if (type == 0xE7) {
            req.getShort();
            req.position(req.position() + 5);
            int length = req.getShort() & 0xFFFF;
            if (length == 0xFFFF) return null;
            String s = text(req, req.position(), length);
            req.position(req.position() + length);
            return s;
        }
        if (type == 0x63) {
            req.getInt();
            req.position(req.position() + 5);
            int length = req.getInt();
            String s = text(req, req.position(), length);
            req.position(req.position() + length);
            return s;
        }
        throw new IllegalArgumentException("parameter type " + type);
    }

    private static String text(ByteBuffer req, int offset, int bytes) {
        return new String(req.array(), offset, bytes, StandardCharsets.UTF_16LE);
    }

    /** jTDS's parameter markers @P0, @P1, ... as H2's ?1, ?2, ... */
    private static String h2Sql(String sql) {
        Matcher m = PARAM.matcher(sql);
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, "?" + (Integer.parseInt(m.group(1)) + 1));
        return m.appendTail(sb).toString();
    }

    /** Runs one statement in H2 and answers its rows (COLMETADATA, ROW...) and DONE, or an ERROR. */
    private void run(Connection h2, String sql, List<Object> params, Reply reply, int done, int more) {
        String h2Sql = h2Sql(sql);
        received.add(h2Sql + " " + params);
        try (PreparedStatement st = h2.prepareStatement(h2Sql)) {
            for (int i = 0; i < params.size(); i++) st.setObject(i + 1, params.get(i));
            if (!st.execute()) {
                reply.done(done, more | 0x10, st.getUpdateCount());
                return;
            }
            ResultSet rs = st.getResultSet();
            ResultSetMetaData md = rs.getMetaData();
            int n = md.getColumnCount();
            reply.b(0x81).s(n);
            for (int c = 1; c <= n; c++) {
                // user type, flags (nullable), NVARCHAR(4000) with its collation, name
                reply.s(0).s(1).b(0xE7).s(8000).bytes(COLLATION).bVarchar(md.getColumnLabel(c));
            }
            int rows = 0;
            for (; rs.next(); rows++) {
                reply.b(0xD1);
                for (int c = 1; c <= n; c++) {
                    String v = rs.getString(c);
                    if (v == null) {
                        reply.s(0xFFFF);
                    } else {
                        reply.s(2 * v.length()).bytes(v.getBytes(StandardCharsets.UTF_16LE));
                    }
                }
            }
            reply.done(done, more | 0x10, rows);
        } catch (SQLException e) {
            reply.error(e.getErrorCode(), e.getMessage());
            reply.done(done, more | 2, 0);
        }
    }

    /** A reply message being built: tokens in TDS's little-endian encoding. */
    private static class Reply extends ByteArrayOutputStream {
        Reply b(int v) {
            write(v);
            return this;
        }

        Reply s(int v) {
            return b(v).b(v >> 8);
        }

        Reply i(int v) {
            return s(v).s(v >> 16);
        }

        Reply bytes(byte[] v) {
            write(v, 0, v.length);
            return this;
        }

        /** B_VARCHAR: a length in characters, then UCS-2. */
        Reply bVarchar(String v) {
            return b(v.length()).bytes(v.getBytes(StandardCharsets.UTF_16LE));
        }

        /** DONE (0xFD), DONEPROC (0xFE) or DONEINPROC (0xFF): status, current command, row count. */
        void done(int token, int status, int rows) {
            b(token).s(status).s(0).i(rows);
        }

        /** ERROR: number, state, class 16, message, server name, procedure name, line. */
        void error(int number, String message) {
            String m = message.length() > 4000 ? message.substring(0, 4000) : message;
            b(0xAA).s(4 + 1 + 1 + 2 + 2 * m.length() + 1 + 1 + 2).i(number).b(1).b(16).s(m.length())
                    .bytes(m.getBytes(StandardCharsets.UTF_16LE)).b(0).b(0).s(1);
        }

        /** Sends the message as reply packets (type 4) of at most 4096 bytes. */
        void send(OutputStream out) throws IOException {
            byte[] all = toByteArray();
            int at = 0;
            do {
                int n = Math.min(4096 - 8, all.length - at);
                boolean last = at + n == all.length;
                out.write(new byte[] { 4, (byte) (last ? 1 : 0), (byte) ((n + 8) >> 8), (byte) (n + 8), 0, 0, 1, 0 });
                out.write(all, at, n);
                at += n;
            } while (at < all.length);
            out.flush();
        }
    }
}
