/*
 * The result workbook (.xls, through JExcelApi): sheets with a title row, numbers written by
 * sheet, column and row. Each write reopens the file and saves it, so the file is complete after
 * every sample.
 */
package unnamed;

import java.io.File;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class ExcelWriter {

	private final File file;
	private final String sheetName;
	private final String[] titles;
	private Workbook old;

	public ExcelWriter(String dir, String fileName, String sheetName, String[] columnTitles) {
		new File(dir).mkdirs();
		this.file = new File(dir, fileName);
		this.sheetName = sheetName;
		this.titles = columnTitles;
	}

	public boolean create() {
		try {
			WritableWorkbook wb = Workbook.createWorkbook(file);
			addTitles(wb.createSheet(sheetName, 0), titles);
			wb.write();
			wb.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public synchronized void addSheet(String name, String[] columnTitles) {
		try {
			WritableWorkbook wb = open();
			addTitles(wb.createSheet(name, wb.getNumberOfSheets()), columnTitles);
			save(wb);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void write(int sheet, int col, int row, double value) {
		try {
			WritableWorkbook wb = open();
			wb.getSheet(sheet).addCell(new jxl.write.Number(col, row, value));
			save(wb);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private WritableWorkbook open() throws Exception {
		old = Workbook.getWorkbook(file);
		return Workbook.createWorkbook(new File(file.getPath() + ".tmp"), old);
	}

	private void save(WritableWorkbook wb) throws Exception {
		wb.write();
		wb.close();
		old.close();
		new File(file.getPath() + ".tmp").renameTo(file);
	}

	private static void addTitles(WritableSheet sheet, String[] columnTitles) throws Exception {
		for (int i = 0; columnTitles != null && i < columnTitles.length; i++) {
			sheet.addCell(new Label(i, 0, columnTitles[i]));
		}
	}
}
