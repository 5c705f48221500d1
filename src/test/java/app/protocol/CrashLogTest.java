package app.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.junit.Test;

public class CrashLogTest {

    private static ErrorReport roundTrip(ErrorReport report, boolean tuple) throws SerializationException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        report.write(tuple ? new AppListLoader(bytes) : new Protocol(bytes));
        ByteArrayInputStream in = new ByteArrayInputStream(bytes.toByteArray());
        ErrorReport read = new ErrorReport();
        read.read(tuple ? new AppListLoader(in) : new Protocol(in));
        assertEquals(0, in.available());
        return read;
    }

    @Test
    public void crashLogRoundTripsInBothSchemes() throws Exception {
        CrashLog log = new CrashLog(new IllegalStateException("outer", new RuntimeException("inner")));
        assertTrue(log.context.contains("outer") && log.context.contains("inner"));
        for (boolean tuple : new boolean[] {false, true}) {
            ErrorReport read = roundTrip(log, tuple);
            assertEquals(log.ts, read.ts);
            assertTrue(read.isSetTs());
            assertEquals(log.context, read.context);
            assertSame(ErrorType.LEGIT, read.source);
        }
        // An unset source stays unset in both forms.
        ErrorReport plain = new ErrorReport();
        plain.ts = 5;
        plain.context = "c";
        assertNull(roundTrip(plain, false).source);
        assertNull(roundTrip(plain, true).source);
    }

    @Test
    public void configRoundTripsWithItsMap() throws Exception {
        Config config = new Config();
        config.stringValue = "name";
        config.valueMap = new HashMap<String, ConfigValue>();
        config.valueMap.put("a", new ConfigValue());
        config.valueMap.put("b", new ConfigValue());
        config.longValue = 1L << 40;
        config.markLongValueSet();
        config.ts = 77;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        config.write(new Protocol(bytes));

        Config read = new Config();
        read.read(new Protocol(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals("name", read.stringValue);
        assertEquals(config.valueMap.keySet(), read.valueMap.keySet());
        assertEquals(1L << 40, read.longValue);
        assertFalse(read.isSetIntValue());
        assertEquals(77, read.ts);
    }

    // Field 9 (a map of string to struct) is unknown, field 2 has the wrong type, then source.
    private static Protocol reportWithUnknownFields(boolean withTs) throws SerializationException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Protocol out = new Protocol(bytes);
        out.writeFieldBegin(new FieldHeader("unknown", (byte) 13, (short) 9));
        out.writeMapBegin(new MapHeader((byte) 11, (byte) 12, 1));
        out.writeString("key");
        out.writeFieldBegin(new FieldHeader("inner", (byte) 8, (short) 1));
        out.writeI32(3);
        out.writeFieldStop();
        out.writeFieldBegin(new FieldHeader("context", (byte) 8, (short) 2));
        out.writeI32(4);
        out.writeFieldBegin(ErrorReport.SOURCE_FIELD_DESC);
        out.writeI32(ErrorType.ALIEN.getValue());
        if (withTs) {
            out.writeFieldBegin(ErrorReport.TS_FIELD_DESC);
            out.writeI64(12);
        }
        out.writeFieldStop();
        return new Protocol(new ByteArrayInputStream(bytes.toByteArray()));
    }

    @Test
    public void unknownFieldsAreSkippedAndMissingTsIsRefused() throws Exception {
        ErrorReport read = new ErrorReport();
        read.read(reportWithUnknownFields(true));
        assertEquals(12, read.ts);
        assertNull(read.context);
        assertSame(ErrorType.ALIEN, read.source);
        try {
            new ErrorReport().read(reportWithUnknownFields(false));
            fail("a report without ts was read");
        } catch (InvalidDataException expected) {
        }
    }

    @Test
    public void appendToGroupsReportsByKey() {
        ReportBody body = new ReportBody();
        CrashLog first = new CrashLog();
        CrashLog second = new CrashLog();
        CrashLog other = new CrashLog();
        first.appendTo(body, "k");
        other.appendTo(body, "x");
        second.appendTo(body, "k");
        assertEquals(2, body.errorGroups.size());
        assertEquals("k", body.errorGroups.get(0).key);
        assertEquals(2, body.errorGroups.get(0).errors.size());
        assertSame(second, body.errorGroups.get(0).errors.get(1));
        assertSame(other, body.errorGroups.get(1).errors.get(0));
    }
}
